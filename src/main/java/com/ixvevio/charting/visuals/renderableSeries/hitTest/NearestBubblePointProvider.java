/*
 * Finds the bubble nearest to a touch for a bubble series. It reads the pass's X, Y and Z
 * coordinates and their sort order. The helper picks an index within the threshold, and the shared
 * setHitInfo fills info from that index.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.BubbleRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class NearestBubblePointProvider extends NearestXPointProviderBase
{
    public NearestBubblePointProvider()
    {
        super(BubbleRenderPassData.class);
    }

    @Override
    public void setNearestPoint2D(HitTestInfo info, float x, float y, float hitTestThresholdSquared)
    {
        final FloatValues xCoords = ((BubbleRenderPassData) currentRenderPassData).xCoords;
        final FloatValues yCoords = ((BubbleRenderPassData) currentRenderPassData).yCoords;
        final FloatValues zCoords = ((BubbleRenderPassData) currentRenderPassData).zCoords;
        final boolean sortedAscending = ((BubbleRenderPassData) currentRenderPassData).isCoordinatesSortedAscending();

        // zCoords are given to the search along with X and Y, and the sort flag lets the helper
        // choose its search strategy. The threshold arrives unchanged from the caller.
        final int pointSeriesIndex = HitTestHelper.findBubbleHitIndex(xCoords, yCoords, zCoords, sortedAscending, x, y, hitTestThresholdSquared);

        HitTestHelper.setHitInfo(info, x, y, hitTestThresholdSquared, (XSeriesRenderPassData) currentRenderPassData, pointSeriesIndex);
    }
}
