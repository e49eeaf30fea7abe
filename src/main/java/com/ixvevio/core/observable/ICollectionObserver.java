package com.ixvevio.core.observable;

public interface ICollectionObserver
{
    /**
     * Throwing here skips the remaining observers for that change.
     */
    void onCollectionChanged(ObservableCollection collection, CollectionChangedEventArgs e) throws Exception;
}
