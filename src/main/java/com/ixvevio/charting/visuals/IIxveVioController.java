package com.ixvevio.charting.visuals;

import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.ISuspendable;

/**
 * Zoom and redraw control of a chart, shared by the surface and its viewport manager.
 */
public interface IIxveVioController extends ISuspendable, IInvalidatableElement {
    /**
     * Zooms the chart to the extents of the data in both directions.
     */
    void zoomExtents();

    /**
     * Animates a zoom to the extents of the data in both directions.
     *
     * @param zoomDuration The duration of the animation in milliseconds
     */
    void animateZoomExtents(long zoomDuration);

    /**
     * Zooms the Y axes to the extents of the data.
     */
    void zoomExtentsY();

    /**
     * Animates a zoom of the Y axes to the extents of the data.
     *
     * @param zoomDuration The duration of the animation in milliseconds
     */
    void animateZoomExtentsY(long zoomDuration);

    /**
     * Zooms the X axes to the extents of the data.
     */
    void zoomExtentsX();

    /**
     * Animates a zoom of the X axes to the extents of the data.
     *
     * @param zoomDuration The duration of the animation in milliseconds
     */
    void animateZoomExtentsX(long zoomDuration);
}
