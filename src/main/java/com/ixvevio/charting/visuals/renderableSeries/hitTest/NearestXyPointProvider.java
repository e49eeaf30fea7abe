/*
 * Finds the rendered XY point nearest a touch position and stores its index in a HitTestInfo,
 * reading coordinates from the render pass data held by the base class.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;

public class NearestXyPointProvider extends NearestXPointProviderBase {
    public NearestXyPointProvider() {
        super(XyRenderPassData.class);
    }

    @Override
    public void setNearestPoint2D(HitTestInfo info, float x, float y, float yTolerance) {
        // The sort flag and yTolerance go to the helper unchanged; the casts rely on the base
        // having been built for XyRenderPassData.
        final int pointIndex = HitTestHelper.findNearestPointIndex(((XyRenderPassData)currentRenderPassData).xCoords, ((XyRenderPassData)currentRenderPassData).yCoords, ((XyRenderPassData)currentRenderPassData).isCoordinatesSortedAscending(), x, y, yTolerance);
        HitTestHelper.setHitInfo(info, x, y, yTolerance, (XSeriesRenderPassData)currentRenderPassData, pointIndex);
    }

}
