package com.ixvevio.charting.visuals.renderableSeries;

/**
 * Notified when the visibility or selection of a pie or donut series changes.
 */
public interface PieRenderableSeriesChangeListener {
    void onRenderableSeriesChanged(IPieRenderableSeries renderableSeries);
}
