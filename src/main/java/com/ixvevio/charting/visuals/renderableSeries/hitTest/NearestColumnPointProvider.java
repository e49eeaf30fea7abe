/*
 * Finds the column nearest to a touch. Each column is treated as the span from its top coordinate
 * down to the pass's zero line. The resulting index, together with the threshold, is handed to
 * setHitInfo to fill info.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.ColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class NearestColumnPointProvider extends NearestXPointProviderBase
{
    public NearestColumnPointProvider()
    {
        super(ColumnRenderPassData.class);
    }

    @Override
    public void setNearestPoint2D(HitTestInfo info, float x,  float y, float hitTestThresholdSquared)
    {
        final FloatValues xCoords = ((ColumnRenderPassData) currentRenderPassData).xCoords;
        final FloatValues yCoords = ((ColumnRenderPassData) currentRenderPassData).yCoords;
        final float zeroLineCoord = ((ColumnRenderPassData) currentRenderPassData).zeroLineCoord;

        final boolean sortedAscending = ((ColumnRenderPassData) currentRenderPassData).isCoordinatesSortedAscending();
        // The zero line coordinate is given so distance can be taken to the whole column rather
        // than only its tip; the sort flag comes from the pass data.
        final int pointSeriesIndex = HitTestHelper.findNearestIndexToLine(xCoords, yCoords, zeroLineCoord, sortedAscending, x, y, hitTestThresholdSquared);

        HitTestHelper.setHitInfo(info, x, y, hitTestThresholdSquared, (XSeriesRenderPassData) currentRenderPassData, pointSeriesIndex);
    }
}
