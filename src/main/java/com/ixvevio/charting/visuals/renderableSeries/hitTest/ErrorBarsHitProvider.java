/*
 * Hit-tests error bar series against render pass data captured when the provider was attached.
 * update2D builds a box around one bar, selected by info.pointSeriesIndex, spanning its
 * low-to-high coordinates along the error direction and a half-width across it. updateVertical
 * only checks the x distance to the bar.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.ErrorDirection;
import com.ixvevio.charting.visuals.renderableSeries.ErrorMode;
import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.drawing.utility.PointUtil;

public class ErrorBarsHitProvider extends HitProviderBase
{
    public ErrorBarsHitProvider()
    {
        super(ErrorBarsRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo info)
    {
        // Takes the error bar's bounding rect widened by a margin and checks whether the hit test point is within it

        final PointF hitTestPoint = info.hitTestPoint;
        final float mouseX = hitTestPoint.x;
        final float mouseY = hitTestPoint.y;

        // This must be a valid index into the render pass coordinate lists; it is not
        // range-checked here.
        int index = info.pointSeriesIndex;

        final float xCoord = ((ErrorBarsRenderPassData) currentRenderPassData).xCoords.get(index);
        final float yCoord = ((ErrorBarsRenderPassData) currentRenderPassData).yCoords.get(index);
        float highCoord = ((ErrorBarsRenderPassData) currentRenderPassData).highCoords.get(index);
        float lowCoord = ((ErrorBarsRenderPassData) currentRenderPassData).lowCoords.get(index);

        // Example: a radius of 10 and a bar width of 30 give 30, so halfWidth is 15 on each side
        // of the bar centre.
        final float maxRadius = Math.max(info.hitTestRadius, ((ErrorBarsRenderPassData) currentRenderPassData).dataPointWidthPx);

        final float halfWidth = maxRadius / 2.0f;

        final ErrorBarsRenderPassData erroBarsRPD = (ErrorBarsRenderPassData) currentRenderPassData;
        final boolean isHorizontal = erroBarsRPD.errorDirection == ErrorDirection.Horizontal;
        // In High or Low mode the opposite end is moved onto the point itself, so along the error
        // axis only the remaining end bounds the box.
        if (erroBarsRPD.errorMode == ErrorMode.High) lowCoord = isHorizontal ? mouseX : mouseY;
        if (erroBarsRPD.errorMode == ErrorMode.Low) highCoord = isHorizontal ? mouseX : mouseY;

        final boolean contains =
                isHorizontal ? PointUtil.isInBounds(mouseX, mouseY, lowCoord, yCoord - halfWidth, highCoord, yCoord + halfWidth) :
                        PointUtil.isInBounds(mouseX, mouseY, xCoord - halfWidth, highCoord, xCoord + halfWidth, lowCoord);

        info.isHit = contains;
        info.isWithinDataBounds = HitTestHelper.isWithinXDistance(info, (XSeriesRenderPassData) currentRenderPassData, halfWidth);
    }

    @Override
    public void updateVertical(HitTestInfo info)
    {
        info.isWithinDataBounds = HitTestHelper.isWithinXRange(info.hitTestPoint, renderableSeries, currentRenderPassData);
        // There is no y test here: any point within half a bar width in x counts as a hit.
        info.isHit = HitTestHelper.isWithinXDistance(info, (XSeriesRenderPassData) currentRenderPassData, ((ErrorBarsRenderPassData) currentRenderPassData).dataPointWidthPx / 2);
    }
}
