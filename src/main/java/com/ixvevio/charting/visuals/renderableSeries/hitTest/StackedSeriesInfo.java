/*
 * Series info for stacked collections that copies only the index and hit flags from a HitTestInfo.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.StackedSeriesCollectionBase;

public class StackedSeriesInfo extends SeriesInfo {
    public StackedSeriesInfo(StackedSeriesCollectionBase series) {
        super(series);
    }

    @Override
    public void update(HitTestInfo hitInfo, boolean translateToDataValues) {
        // super.update is skipped, so color and name are never refreshed here.
        dataSeriesIndex = hitInfo.dataSeriesIndex;
        isHit = hitInfo.isHit;
        isWithinDataBounds = hitInfo.isWithinDataBounds;
    }
}
