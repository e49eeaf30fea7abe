/*
 * Finds the stacked column segment nearest to a touch. Each segment spans from this series' Y
 * coordinate to the previous series' Y coordinate in the stack. The index and threshold go to
 * setHitInfo.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class NearestStackedColumnPointProvider extends NearestXPointProviderBase
{
    public NearestStackedColumnPointProvider()
    {
        super(StackedColumnRenderPassData.class);
    }

    @Override
    public void setNearestPoint2D(HitTestInfo info, float x,  float y, float hitTestThresholdSquared)
    {
        final FloatValues xCoords = ((StackedColumnRenderPassData) currentRenderPassData).xCoords;
        final FloatValues yCoords = ((StackedColumnRenderPassData) currentRenderPassData).yCoords;
        // prevSeriesYCoords supply the lower edge of each segment, so the search covers only this
        // series' slice of the stack.
        final FloatValues prevCoords = ((StackedColumnRenderPassData) currentRenderPassData).prevSeriesYCoords;

        final boolean sortedAscending = ((StackedColumnRenderPassData) currentRenderPassData).isCoordinatesSortedAscending();
        final int pointIndex = HitTestHelper.findNearestSegmentIndex(xCoords, yCoords, prevCoords, sortedAscending, x, y, hitTestThresholdSquared);

        HitTestHelper.setHitInfo(info, x, y, hitTestThresholdSquared, (XSeriesRenderPassData) currentRenderPassData, pointIndex);
    }
}
