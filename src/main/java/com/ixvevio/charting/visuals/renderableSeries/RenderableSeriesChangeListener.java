package com.ixvevio.charting.visuals.renderableSeries;

/**
 * Notified when the visibility or selection of a series changes.
 */
public interface RenderableSeriesChangeListener {
    void onRenderableSeriesChanged(IRenderableSeries renderableSeries);
}
