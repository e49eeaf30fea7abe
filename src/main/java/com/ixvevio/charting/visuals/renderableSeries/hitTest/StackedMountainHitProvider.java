/*
 * Hit-tests a stacked mountain. In 2D the line helper is given the gap and digital-line settings
 * plus the Y of the series below at the hit point. In vertical mode a touch counts as a hit
 * whenever it lies within the series X range.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.StackedMountainRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;

public class StackedMountainHitProvider extends HitProviderBase {
    public StackedMountainHitProvider() {
        super(StackedMountainRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo) {
        final int pointInSeriesIndex = hitTestInfo.pointSeriesIndex;
        final boolean closeGaps = ((StackedMountainRenderPassData) currentRenderPassData).closeGaps;
        final boolean digital = ((StackedMountainRenderPassData) currentRenderPassData).isDigitalLine;
        // Read at pointSeriesIndex, so hitTestInfo must already hold an index that is valid for
        // prevSeriesYCoords.
        final float previousSeriesYCoordinate = ((StackedMountainRenderPassData) currentRenderPassData).prevSeriesYCoords.get(pointInSeriesIndex);

        HitTestHelper.hitTestLine(hitTestInfo, (XyRenderPassData) currentRenderPassData, renderableSeries, closeGaps, digital, previousSeriesYCoordinate);
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo) {
        hitTestInfo.isWithinDataBounds = HitTestHelper.isWithinXRange(hitTestInfo.hitTestPoint, renderableSeries, currentRenderPassData);
        hitTestInfo.isHit = hitTestInfo.isWithinDataBounds;
    }
}
