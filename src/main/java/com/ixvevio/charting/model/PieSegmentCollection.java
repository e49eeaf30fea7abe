/*
 * Adds no behaviour to ObservableCollection; the constructors pass an initial capacity, nothing,
 * or a source list straight to the base class.
 */
package com.ixvevio.charting.model;

import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.Collection;

/**
 * Observable collection of pie segments.
 */
public class PieSegmentCollection extends ObservableCollection<IPieSegment>
{
    public PieSegmentCollection(int initialCapacity)
    {
        super(initialCapacity);
    }

    public PieSegmentCollection()
    {
        super();
    }

    public PieSegmentCollection(Collection<? extends IPieSegment> list)
    {
        super(list);
    }
}
