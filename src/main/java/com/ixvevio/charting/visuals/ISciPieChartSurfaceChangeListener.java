package com.ixvevio.charting.visuals;

import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.observable.CollectionChangedEventArgs;

/**
 * Declares an object which receives an event when a property has changed on the {@link ISciPieChartSurface}.
 * <p>
 * <b>Namespace:</b> com.ixvevio.charting.visuals
 */
public interface ISciPieChartSurfaceChangeListener {
    /**
     * Fires when the pie parent surface is resized
     *
     * @param message The message which can be inspected to determine the new size of the surface
     */
    void onParentPieSurfaceResized(ResizedMessage message);

    /**
     * Fires when the underlying pie render surface has completed a render pass
     *
     * @param message The message.
     */
    void onPieRenderSurfaceRendered(PieChartRenderedMessage message);

    /**
     * Fires when the segment collection changes.
     *
     * @param args Arguments describing the change to the collection
     */
    void onSegmentsCollectionChanged(CollectionChangedEventArgs args);
    
    /**
     * Fires when the pie renderable series collection changes
     * @param args Arguments describing the change to the collection
     */
    void onPieRenderableSeriesCollectionChanged(CollectionChangedEventArgs args);

    /**
     * Fires when the pie renderable series are drastically changed
     *
     * @param sciPieChartSurface The surface where the pie renderable series have been drastically changed
     */
    void onPieRenderableSeriesDrasticallyChanged(ISciPieChartSurface sciPieChartSurface);

    /**
     * Fires when all of {@link IPieRenderableSeries}'s segment collection is drastically changed
     *
     * @param pieRenderableSeries The {@link IPieRenderableSeries} with a drastically changed segment collection
     */
    void onSegmentCollectionDrasticallyChanged(IPieRenderableSeries pieRenderableSeries);

    /**
     * Fires when the selected segments collection changes.
     *
     * @param args Arguments describing the change to the collection
     */
    void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs args);
    
    /**
     * Fires when the selected pie series collection changes
     * @param args Arguments describing the change to the collection
     */
    void onSelectedPieSeriesCollectionChanged(CollectionChangedEventArgs args);
}
