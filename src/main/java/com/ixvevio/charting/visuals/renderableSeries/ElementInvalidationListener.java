package com.ixvevio.charting.visuals.renderableSeries;

/**
 * Listener which requests a redraw of the pie or donut series upon change of a SmartProperty: the
 * InvalidateElementCallback under the name the pie series use.
 */
public final class ElementInvalidationListener extends InvalidateElementCallback {
    public ElementInvalidationListener(PieDonutRenderableSeriesBase renderableSeries) {
        super(renderableSeries);
    }
}
