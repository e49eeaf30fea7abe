/*
 * Finds the OHLC bar nearest to a touch by searching X together with the close coordinates, so
 * distance is measured against each bar's close rather than its high or low. The index and
 * threshold go to setHitInfo.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class NearestOhlcPointProvider extends NearestXPointProviderBase
{
    public NearestOhlcPointProvider()
    {
        super(OhlcRenderPassData.class);
    }

    @Override
    public void setNearestPoint2D(HitTestInfo info, float x, float y, float hitTestRadius)
    {
        final FloatValues xCoords = ((OhlcRenderPassData) currentRenderPassData).xCoords;
        // Close coordinates stand in as the Y values for the nearest-point search.
        final FloatValues yCoords = ((OhlcRenderPassData) currentRenderPassData).closeCoords;
        final boolean sortedAscending = ((OhlcRenderPassData) currentRenderPassData).isCoordinatesSortedAscending();

        final int pointIndex = HitTestHelper.findNearestPointIndex(xCoords, yCoords, sortedAscending, x, y, hitTestRadius);

        HitTestHelper.setHitInfo(info, x, y, hitTestRadius, (XSeriesRenderPassData) currentRenderPassData, pointIndex);
    }
}
