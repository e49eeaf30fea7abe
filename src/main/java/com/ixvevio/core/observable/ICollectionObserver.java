/*
 * Callback run by ObservableCollection after each change, receiving reused event arguments.
 */
package com.ixvevio.core.observable;

public interface ICollectionObserver<T>
{
    void onCollectionChanged(ObservableCollection<T> collection, CollectionChangedEventArgs<T> e) throws Exception;
}
