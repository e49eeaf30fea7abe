/*
 * An ObservableCollection of IPieRenderableSeries whose three constructors pass an initial
 * capacity, nothing, or a source collection straight to the base class, adding no behaviour of
 * their own.
 */
package com.ixvevio.charting.model;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.Collection;

public class PieRenderableSeriesCollection extends ObservableCollection<IPieRenderableSeries>
{
    public PieRenderableSeriesCollection(int initialCapacity)
    {
        super(initialCapacity);
    }

    public PieRenderableSeriesCollection()
    {
        super();
    }

    public PieRenderableSeriesCollection(Collection<? extends IPieRenderableSeries> collection)
    {
        super(collection);
    }
}
