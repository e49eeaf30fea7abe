package com.ixvevio.charting.visuals.renderableSeries;

/**
 * Notified when a pie segment changes.
 */
public interface PieSegmentChangeListener {
    void onPieSegmentChanged(IPieSegment segment);
}
