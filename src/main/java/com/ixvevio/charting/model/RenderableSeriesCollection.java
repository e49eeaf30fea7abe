package com.ixvevio.charting.model;

import com.ixvevio.core.observable.ObservableCollection;

import java.util.Collection;

/**
 * Untyped observable collection of renderable series. The constructors only forward to
 * ObservableCollection.
 */
public class RenderableSeriesCollection extends ObservableCollection
{
    public RenderableSeriesCollection()
    {
        super();
    }

    public RenderableSeriesCollection(Collection list)
    {
        super(list);
    }
}
