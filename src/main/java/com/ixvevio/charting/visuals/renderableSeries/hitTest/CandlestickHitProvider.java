/*
 * Hit tests an OHLC candlestick. In a horizontal chart a touch hits either the body rectangle,
 * which reaches half the data point width each side of X and spans from open to close, or the wick
 * segment from high to low within hitTestRadius. In a vertical chart it only checks the X range
 * and whether the touch is within half the point width in X. Results go into the supplied
 * HitTestInfo.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.drawing.utility.PointUtil;

public class CandlestickHitProvider extends HitProviderBase
{
    public CandlestickHitProvider()
    {
        super(OhlcRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo info)
    {
        PointF hitPoint = info.hitTestPoint;

        float hitPointX = hitPoint.x;
        float hitPointY = hitPoint.y;

        int pointSeriesIndex = info.pointSeriesIndex;
        float coordX = ((OhlcRenderPassData) currentRenderPassData).xCoords.get(pointSeriesIndex);
        float coordOpen = ((OhlcRenderPassData) currentRenderPassData).openCoords.get(pointSeriesIndex);
        float coordClose = ((OhlcRenderPassData) currentRenderPassData).closeCoords.get(pointSeriesIndex);
        float coordHigh = ((OhlcRenderPassData) currentRenderPassData).highCoords.get(pointSeriesIndex);
        float coordLow = ((OhlcRenderPassData) currentRenderPassData).lowCoords.get(pointSeriesIndex);
        // Holds half the pixel width: a 20 px candle gives 10, so the body spans from coordX - 10
        // to coordX + 10.
        float dataPointWidth = ((OhlcRenderPassData) currentRenderPassData).dataPointWidthPx / 2;

        // Open and close are ordered so that the rectangle's top edge is the smaller screen Y,
        // whichever way the candle moved.
        info.isHit = coordOpen < coordClose ? PointUtil.isInBounds(
                hitPointX, hitPointY, coordX - dataPointWidth, coordOpen, coordX + dataPointWidth, coordClose) :
                PointUtil.isInBounds(hitPointX, hitPointY, coordX - dataPointWidth, coordClose, coordX + dataPointWidth, coordOpen);
        // OR-ed in, so a touch on the wick above or below the body still counts as a hit.
        info.isHit |= PointUtil.distanceFromLineSegment(hitPointX, hitPointY, coordX, coordHigh, coordX, coordLow) < info.hitTestRadius;

        info.isWithinDataBounds = HitTestHelper.isWithinXDistance(info, (XSeriesRenderPassData) currentRenderPassData, dataPointWidth);
    }

    @Override
    public void updateVertical(HitTestInfo info)
    {
        info.isWithinDataBounds = HitTestHelper.isWithinXRange(info.hitTestPoint, renderableSeries, currentRenderPassData);

        info.isHit = HitTestHelper.isWithinXDistance(info, (XSeriesRenderPassData) currentRenderPassData, ((OhlcRenderPassData) currentRenderPassData).dataPointWidthPx / 2);
    }
}
