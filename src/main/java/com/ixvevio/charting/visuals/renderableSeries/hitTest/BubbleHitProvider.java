/*
 * Hit tests a bubble series, using each point's z coordinate as the bubble's radius. In a
 * horizontal chart a touch hits when its distance from the bubble centre is less than that radius.
 * In a vertical chart only the X distance, checked against the same radius, counts. Both cases
 * write isHit and isWithinDataBounds into the supplied HitTestInfo.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.data.BubbleRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.drawing.utility.PointUtil;

public class BubbleHitProvider extends HitProviderBase
{
    public BubbleHitProvider()
    {
        super(BubbleRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo info)
    {
        PointF hitPoint = info.hitTestPoint;

        float hitPointX = hitPoint.x;
        float hitPointY = hitPoint.y;

        int pointSeriesIndex = info.pointSeriesIndex;

        float coordX = ((BubbleRenderPassData) currentRenderPassData).xCoords.get(pointSeriesIndex);
        float coordY = ((BubbleRenderPassData) currentRenderPassData).yCoords.get(pointSeriesIndex);

        float coordZ = ((BubbleRenderPassData) currentRenderPassData).zCoords.get(pointSeriesIndex);

        // The test is strict: a touch at (13, 14) on a bubble at (10, 10) with z 5 is exactly 5
        // away and misses.
        info.isHit = PointUtil.distance(hitPointX, hitPointY, coordX, coordY) < coordZ;

        info.isWithinDataBounds = HitTestHelper.isWithinXDistance(info, (XSeriesRenderPassData) currentRenderPassData, coordZ);
    }

    @Override
    public void updateVertical(HitTestInfo info)
    {
        int pointSeriesIndex = info.pointSeriesIndex;
        float coordZ = ((BubbleRenderPassData) currentRenderPassData).zCoords.get(pointSeriesIndex);

        info.isWithinDataBounds = HitTestHelper.isWithinXRange(info.hitTestPoint, renderableSeries, currentRenderPassData);
        // Here isHit ignores the touch Y entirely.
        info.isHit = HitTestHelper.isWithinXDistance(info, (XSeriesRenderPassData) currentRenderPassData, coordZ);
    }
}
