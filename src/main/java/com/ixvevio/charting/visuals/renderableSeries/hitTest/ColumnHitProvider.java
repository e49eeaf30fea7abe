/*
 * Hit tests a column series. A horizontal chart hands the test to HitTestHelper.hitTestBar with
 * the column's pixel width and the zero-line coordinate. A vertical chart only checks the X range
 * and whether the touch is within half the column width in X.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.ColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;

public class ColumnHitProvider extends HitProviderBase
{
    public ColumnHitProvider()
    {
        super(ColumnRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo info)
    {
        HitTestHelper.hitTestBar(info,
                (XyRenderPassData) currentRenderPassData,
                ((ColumnRenderPassData) currentRenderPassData).columnPixelWidth,
                ((ColumnRenderPassData) currentRenderPassData).zeroLineCoord);

    }

    @Override
    public void updateVertical(HitTestInfo info)
    {
        info.isWithinDataBounds = HitTestHelper.isWithinXRange(info.hitTestPoint, renderableSeries, currentRenderPassData);

        // Half the column width is passed, for example 15 for a column 30 px wide.
        info.isHit = HitTestHelper.isWithinXDistance(info, (XSeriesRenderPassData) currentRenderPassData, ((ColumnRenderPassData) currentRenderPassData).columnPixelWidth / 2);
    }
}
