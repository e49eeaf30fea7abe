package com.ixvevio.charting.visuals.layout;

import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.List;

/**
 * Mirrors a container's child collection into its views: removed items are removed as views and
 * added items are added at their index in the collection.
 */
public class ChildCollectionObserver implements ICollectionObserver<View> {
    private final ViewGroup viewGroup;

    public ChildCollectionObserver(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public void onCollectionChanged(ObservableCollection<View> collection, CollectionChangedEventArgs<View> args) {
        final List<View> oldItems = args.getOldItems();
        for (int i = 0, size = oldItems.size(); i < size; i++) {
            viewGroup.removeView(oldItems.get(i));
        }

        final List<View> newItems = args.getNewItems();
        // Replace reports its index as the old index.
        final int index = args.getAction() == CollectionChangedEventArgs.Action.Replace ? args.getOldIndex() : args.getNewIndex();
        for (int i = 0, size = newItems.size(); i < size; i++) {
            viewGroup.addView(newItems.get(i), index + i);
        }
    }
}
