package com.ixvevio.charting.model;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.Collection;

/**
 * Observable collection of renderable series. The constructors only forward to
 * ObservableCollection.
 */
public class RenderableSeriesCollection extends ObservableCollection<IRenderableSeries>
{
    public RenderableSeriesCollection()
    {
        super();
    }

    public RenderableSeriesCollection(Collection<? extends IRenderableSeries> list)
    {
        super(list);
    }
}
