/*
 * Mutable payload describing one collection change: the kind of action, the items removed and
 * added, and where they were. ObservableCollection fills the package-private action and index
 * fields directly and hands the object to observers. clear() then resets it so the same instance
 * can carry the next change.
 */
package com.ixvevio.core.observable;

import com.ixvevio.core.framework.ICleanable;

import java.util.ArrayList;
import java.util.List;

public final class CollectionChangedEventArgs<T>
        implements
        ICleanable
{
    public enum Action
    {
        Add,
        Remove,
        Replace,
        Reset
    }

    private final List<T> oldItems = new ArrayList<>();
    private final List<T> newItems = new ArrayList<>();

    Action action;

    /**
     * -1 means no index applies; Add sets only newIndex, while Remove and Replace set only
     * oldIndex.
     */
    int oldIndex = -1;
    int newIndex = -1;

    public final List<T> getOldItems()
    {
        return this.oldItems;
    }

    public final List<T> getNewItems()
    {
        return this.newItems;
    }

    public final Action getAction()
    {
        return this.action;
    }

    public final int getOldIndex()
    {
        return this.oldIndex;
    }

    public final int getNewIndex()
    {
        return this.newIndex;
    }

    @Override
    public void clear()
    {
        this.oldItems.clear();
        this.newItems.clear();
        // Action goes back to null, so getAction() returns null once a notification has finished.
        this.action = null;
        this.newIndex = -1;
        this.oldIndex = -1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CollectionChangedEventArgs that = (CollectionChangedEventArgs) o;

        // True only when both indexes, both item lists (by element equality) and the action all
        // match.
        return oldIndex != that.oldIndex || newIndex != that.newIndex || !oldItems.equals(that.oldItems) || !newItems.equals(that.newItems) || action != that.action ? false : true;
    }

    @Override
    public int hashCode() {
        int result = oldItems.hashCode();
        result = 31 * result + newItems.hashCode();
        result = 31 * result + (action != null ? action.hashCode() : 0);
        result = 31 * result + oldIndex;
        result = 31 * result + newIndex;
        return result;
    }

    @Override
    public String toString() {
        return "CollectionChangedEventArgs{" +
                "oldItems=" + oldItems +
                ", newItems=" + newItems +
                ", action=" + action +
                ", oldIndex=" + oldIndex +
                ", newIndex=" + newIndex +
                '}';
    }
}
