/*
 * Decides hits against the point marker of an XY series. In 2D the touch must fall in a box around
 * the point already chosen in hitTestInfo. In vertical mode, being within the series X range is
 * enough. Series without a marker leave hitTestInfo unchanged.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.drawing.utility.PointUtil;

public class PointMarkerHitProvider extends HitProviderBase {
    public PointMarkerHitProvider() {
        super(XyRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo) {
        final IPointMarker pointMarker = renderableSeries.getPointMarker();

        if (pointMarker != null) {
            final int pointInSeriesIndex = hitTestInfo.pointSeriesIndex;
            final float x = ((XyRenderPassData) currentRenderPassData).xCoords.get(pointInSeriesIndex);
            final float y = ((XyRenderPassData) currentRenderPassData).yCoords.get(pointInSeriesIndex);

            final float width = pointMarker.getWidth();
            final float height = pointMarker.getHeight();

            hitTestInfo.isWithinDataBounds = HitTestHelper.isWithinXRange(hitTestInfo.hitTestPoint, renderableSeries, currentRenderPassData);
            // The box extends a full marker width and height on each side, so it spans twice the
            // marker size. For example, a 10 by 10 marker at (50, 80) accepts touches with x from
            // 40 to 60 and y from 70 to 90.
            hitTestInfo.isHit = PointUtil.isInBounds(hitTestInfo.hitTestPoint.x, hitTestInfo.hitTestPoint.y, x - width, y - height, x + width, y + height);
        }
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo) {
        if (renderableSeries.getPointMarker() != null) {
            hitTestInfo.isWithinDataBounds = HitTestHelper.isWithinXRange(hitTestInfo.hitTestPoint, renderableSeries, currentRenderPassData);
            hitTestInfo.isHit = hitTestInfo.isWithinDataBounds;
        }
    }
}
