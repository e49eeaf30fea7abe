/*
 * Hit-tests a column in a stacked column series. In 2D the bar helper receives the column pixel
 * width and the previous series' Y at the hit point as the bar base. In vertical mode, a touch
 * counts as a hit when its X distance to the point is within half the column width.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;

public class StackedColumnHitProvider extends HitProviderBase {
    public StackedColumnHitProvider() {
        super(StackedColumnRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo) {
        final int pointInSeriesIndex = hitTestInfo.pointSeriesIndex;
        final float pixelBarWidth = ((StackedColumnRenderPassData) currentRenderPassData).columnPixelWidth;
        final float previousSeriesYCoordinate = ((StackedColumnRenderPassData) currentRenderPassData).prevSeriesYCoords.get(pointInSeriesIndex);

        HitTestHelper.hitTestBar(hitTestInfo, (XyRenderPassData) currentRenderPassData, pixelBarWidth, previousSeriesYCoordinate);
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo) {
        hitTestInfo.isWithinDataBounds = HitTestHelper.isWithinXRange(hitTestInfo.hitTestPoint, renderableSeries, currentRenderPassData);
        // Half the pixel width is the tolerance, so a 20 px column accepts touches up to 10 px on
        // either side of the point.
        hitTestInfo.isHit = HitTestHelper.isWithinXDistance(hitTestInfo, (XSeriesRenderPassData) currentRenderPassData, ((StackedColumnRenderPassData) currentRenderPassData).columnPixelWidth / 2f);
    }
}
