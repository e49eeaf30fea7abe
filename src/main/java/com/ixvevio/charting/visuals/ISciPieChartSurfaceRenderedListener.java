package com.ixvevio.charting.visuals;

/**
 * Notified each time a pie chart surface has drawn a frame.
 */
public interface ISciPieChartSurfaceRenderedListener {
    void onRendered(ISciPieChartSurface surface);
}
