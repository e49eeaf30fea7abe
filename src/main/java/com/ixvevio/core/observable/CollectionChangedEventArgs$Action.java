package com.ixvevio.core.observable;

public enum CollectionChangedEventArgs$Action
{
    Add,
    Remove,
    Replace,
    /**
     * clear() sends Reset, with the removed items listed in getOldItems().
     */
    Reset
}
