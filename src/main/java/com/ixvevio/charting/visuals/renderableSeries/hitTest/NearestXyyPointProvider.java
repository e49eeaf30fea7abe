/*
 * Handles series with two Y lines that share one X array, and records in a HitTestInfo the point
 * that lies closer to the touch. Each line is searched separately with the same X coordinates,
 * sort flag and tolerance, and the two pixel distances from PointUtil decide between them.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.utility.PointUtil;

public class NearestXyyPointProvider extends NearestXPointProviderBase {
    public NearestXyyPointProvider() {
        super(XyyRenderPassData.class);
    }

    @Override
    public void setNearestPoint2D(HitTestInfo info, float x, float y, float yTolerance) {
        final XyyRenderPassData renderPassData = (XyyRenderPassData) currentRenderPassData;

        FloatValues xCoords = renderPassData.xCoords;
        FloatValues yCoords = renderPassData.yCoords;
        FloatValues y1Coords = renderPassData.y1Coords;

        final boolean sortedAscending = renderPassData.isCoordinatesSortedAscending();
        final int hitTestYPointIndex = HitTestHelper.findNearestPointIndex(xCoords, yCoords, sortedAscending, x, y, yTolerance);
        final int hitTestY1PointIndex = HitTestHelper.findNearestPointIndex(xCoords, y1Coords, sortedAscending, x, y, yTolerance);
        final float hitTestYDistance = PointUtil.distance(x, y, xCoords.get(hitTestYPointIndex), yCoords.get(hitTestYPointIndex));
        final float hitTestY1Distance = PointUtil.distance(x, y, xCoords.get(hitTestY1PointIndex), y1Coords.get(hitTestY1PointIndex));
        // The test is strict, so ties go to the Y1 index. For example, distances 5 and 5 pick
        // hitTestY1PointIndex, while 4 and 5 pick hitTestYPointIndex.
        int pointSeriesIndex = hitTestYDistance < hitTestY1Distance ? hitTestYPointIndex : hitTestY1PointIndex;

        HitTestHelper.setHitInfo(info, x, y, yTolerance, (XSeriesRenderPassData) currentRenderPassData, pointSeriesIndex);
    }
}
