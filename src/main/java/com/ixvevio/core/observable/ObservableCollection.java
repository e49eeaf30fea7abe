/*
 * ArrayList that reports each structural or element change to registered ICollectionObserver
 * instances after the change has been applied. Each mutator fills the single shared changeArgs
 * instance, calls notifyObservers, and clears it in a finally block, so observers must read the
 * event during the callback and not keep it. Observers are held in a list guarded by this object's
 * lock. Notification works from a copy of that list, so observers may subscribe or unsubscribe
 * from inside a callback.
 */
package com.ixvevio.core.observable;

import androidx.annotation.NonNull;

import com.ixvevio.core.utility.IxveVioDebugLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class ObservableCollection<T>
        extends ArrayList<T>
{
    private final ArrayList observers = new ArrayList();


    /**
     * Reused for every notification rather than allocated per change, so its contents are valid
     * only for the duration of one notifyObservers call.
     */
    private final CollectionChangedEventArgs<T> changeArgs = new CollectionChangedEventArgs<>();

    public ObservableCollection()
    {}

    public ObservableCollection(int initialCapacity)
    {
        super(initialCapacity);
    }

    public ObservableCollection(Collection<? extends T> source)
    {
        super(source);
    }

    @Override
    public void add(int index, T object)
    {
        super.add(index, object);
        this.notifyAdded(object, index);
    }

    private void notifyAdded(T object, int index) {
        try
        {
            changeArgs.action = CollectionChangedEventArgs.Action.Add;
            changeArgs.newIndex = index;
            changeArgs.getNewItems().add(object);
            notifyObservers(changeArgs);
        }
        finally
        {
            changeArgs.clear();
        }
    }

    @Override
    public boolean add(T object)
    {
        // The index is taken before appending, so it is the position of the new item.
        int index = size();
        super.add(object);

        notifyAdded(object, index);
        return true;
    }

    @Override
    public boolean addAll(int arg0, @NonNull Collection<? extends T> arg1)
    {
        final boolean result = super.addAll(arg0, arg1);

        // No event is sent when arg1 is empty, since ArrayList.addAll then returns false.
        if (result) {
            notifyAddedAll(arg1, arg0);
        }

        return result;
    }

    private void notifyAddedAll(@NonNull Collection<? extends T> arg1, int arg0) {
        try
        {
            changeArgs.action = CollectionChangedEventArgs.Action.Add;
            changeArgs.newIndex = arg0;
            changeArgs.getNewItems().addAll(arg1);
            notifyObservers(changeArgs);
        }
        finally
        {
            changeArgs.clear();
        }
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends T> arg0)
    {
        int index = size();
        final boolean result = super.addAll(arg0);

        if (result) {
            notifyAddedAll(arg0, index);
        }

        return result;
    }

    @Override
    public T remove(int index)
    {
        final T object = super.remove(index);

        notifyRemoved(object, index);

        return object;
    }

    @Override
    public boolean removeAll(Collection<?> collection)
    {
        HashSet set = new HashSet(collection);
        boolean modified = false;


        // Each match is removed through remove(Object), so observers get one Remove event per
        // removed element, not one batch.
        for(int i = this.size() - 1; i >= 0; --i) {
            Object element = this.get(i);
            if(set.contains(element)) {
                modified |= this.remove(element);
            }
        }

        return modified;
    }

    @Override
    public boolean retainAll(Collection<?> collection)
    {
        HashSet set = new HashSet(collection);
        boolean modified = false;


        // Same per-element removal as removeAll, but for elements absent from the given
        // collection.
        for(int i = this.size() - 1; i >= 0; --i) {
            Object element = this.get(i);
            if(!set.contains(element)) {
                modified |= this.remove(element);
            }
        }

        return modified;
    }

    @Override
    protected void removeRange(int arg0, int arg1)
    {
        try
        {
            changeArgs.action = CollectionChangedEventArgs.Action.Remove;
            changeArgs.oldIndex = arg0;
            List<T> oldItems = changeArgs.getOldItems();

            // Items are copied before super.removeRange drops them; e.g. arg0 2 and arg1 5 reports
            // the three items at 2, 3 and 4 with oldIndex 2.
            for(int i = arg0; i < arg1; ++i) {
                oldItems.add(get(i));
            }

            super.removeRange(arg0, arg1);
            notifyObservers(changeArgs);
        }
        finally
        {
            changeArgs.clear();
        }
    }

    private void notifyRemoved(T object, int index) {
        try
        {
            changeArgs.action = CollectionChangedEventArgs.Action.Remove;
            changeArgs.oldIndex = index;
            changeArgs.getOldItems().add(object);
            notifyObservers(changeArgs);
        }
        finally
        {
            changeArgs.clear();
        }
    }

    @Override
    public boolean remove(Object object)
    {
        // Removes only the first equal element, routed through remove(int) so the Remove event is
        // sent from there.
        int index = this.indexOf(object);
        if (index >= 0) {
            this.remove(index);
            return true;
        }

        return false;
    }

    @Override
    public T set(int index, T object)
    {

        final T oldObject = super.set(index, object);


        try
        {
            changeArgs.action = CollectionChangedEventArgs.Action.Replace;
            // A Replace records its position in oldIndex only; ProjectionCollection reads it from
            // there.
            changeArgs.oldIndex = index;
            changeArgs.getOldItems().add(oldObject);
            changeArgs.getNewItems().add(object);
            notifyObservers(changeArgs);
        }
        finally
        {
            changeArgs.clear();
        }

        return oldObject;
    }

    @Override
    public void clear()
    {
        try
        {
            changeArgs.action = CollectionChangedEventArgs.Action.Reset;
            // The current items are copied into oldItems before clearing, so the Reset event still
            // lists what was removed.
            changeArgs.getOldItems().addAll(this);
            super.clear();
            notifyObservers(changeArgs);
        }
        finally
        {
            changeArgs.clear();
        }
    }

    public final void addObserver(final ICollectionObserver<T> observer)
    {
        Objects.requireNonNull(observer, "observer == null");

        synchronized (this) {
            // An observer that is already registered is not added twice, so it receives each event
            // once.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public final synchronized void removeObserver(final ICollectionObserver<T> observer)
    {
        observers.remove(observer);
    }

    private void notifyObservers(final CollectionChangedEventArgs<T> e)
    {
        ICollectionObserver[] snapshot;

        // The snapshot is taken under the same lock as addObserver and removeObserver, and the
        // callbacks run outside it.
        synchronized (this) {
            final int count = observers.size();
            snapshot = new ICollectionObserver[count];
            observers.toArray(snapshot);
        }

        // stops notifying the remaining observers after the first failure
        for (ICollectionObserver observer : snapshot) {
            try {
                observer.onCollectionChanged(this, e);
            } catch (Exception ex) {
                IxveVioDebugLogger.instance().handleException(ex);
                break;
            }
        }
    }
}
