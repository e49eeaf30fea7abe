package com.ixvevio.charting.model;

import com.ixvevio.core.observable.ObservableCollection;

import java.util.Collection;

/**
 * Untyped observable collection for pie segments. Element types are not checked on add.
 */
public class PieSegmentCollection extends ObservableCollection
{
    public PieSegmentCollection(int initialCapacity)
    {
        super(initialCapacity);
    }

    public PieSegmentCollection()
    {
        super();
    }

    public PieSegmentCollection(Collection list)
    {
        super(list);
    }
}
