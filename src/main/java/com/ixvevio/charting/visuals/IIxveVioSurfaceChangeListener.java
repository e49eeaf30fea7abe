package com.ixvevio.charting.visuals;

import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.observable.CollectionChangedEventArgs;

/**
 * Declares an object which receives an event when a property has changed on the {@link IIxveVioSurface}.
 */
public interface IIxveVioSurfaceChangeListener {

    /**
     * Fires when the parent surface is resized
     *
     * @param message The message which can be inspected to determine the new size of the surface
     */
    void onParentSurfaceResized(ResizedMessage message);

    /**
     * Fires when the underlying render surface has completed a render pass
     *
     * @param message The message.
     */
    void onRenderSurfaceRendered(RenderedMessage message);

    /**
     * Fires when the annotations collection changes.
     *
     * @param args Arguments describing the change to the collection
     */
    void onAnnotationsCollectionChanged(CollectionChangedEventArgs args);

    /**
     * Fires when the annotations are drastically changed
     *
     * @param ichartSurface The surface where annotations have been drastically changed
     */
    void onAnnotationsDrasticallyChanged(IIxveVioSurface ichartSurface);

    /**
     * Fires when the renderable series collection changes.
     *
     * @param args Arguments describing the change to the collection
     */
    void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs args);

    /**
     * Fires when the series are drastically changed
     *
     * @param ichartSurface The surface where series have been drastically changed
     */
    void onRenderableSeriesDrasticallyChanged(IIxveVioSurface ichartSurface);

    /**
     * Fires when the selected series collection changes.
     *
     * @param args Arguments describing the change to the collection
     */
    void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs args);

    /**
     * Fires when the Y axes are drastically changed.
     *
     * @param ichartSurface The surface where the axes have been drastically changed
     */
    void onYAxesDrasticallyChanged(IIxveVioSurface ichartSurface);

    /**
     * Fires when the Y axes collection changes such as a Y axis added or removed.
     *
     * @param args Arguments describing the change to the collection
     */
    void onYAxesCollectionChanged(CollectionChangedEventArgs args);

    /**
     * Fires when the X axes are drastically changed
     *
     * @param ichartSurface The surface where the axes have been drastically changed
     */
    void onXAxesDrasticallyChanged(IIxveVioSurface ichartSurface);

    /**
     * Fires when the X axes collection changes such as an X axis added or removed
     *
     * @param args Arguments describing the change to the collection
     */
    void onXAxesCollectionChanged(CollectionChangedEventArgs args);
}
