/*
 * Hit-tests a line series. In 2D it finds the valid points either side of the touch X and measures
 * the touch's distance to the line between them, or to the two pieces of a step for a digital
 * line. In updateVertical, only the X range is checked.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.data.LineRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.utility.PointUtil;

public class LineHitProvider extends HitProviderBase
{
    public LineHitProvider()
    {
        super(LineRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo info)
    {
        final PointF currentPoint = info.hitTestPoint;
        final float x = currentPoint.x;

        final FloatValues xValues = ((LineRenderPassData) currentRenderPassData).xCoords;
        final FloatValues yValues = ((LineRenderPassData) currentRenderPassData).yCoords;

        final int pointIndex = info.pointSeriesIndex;
        // Neighbours are searched around the point index already in info, with closeGaps passed
        // through to the helper.
        int prevIndex = HitTestHelper.findLastValidIndexBefore(xValues, yValues, x, pointIndex, ((LineRenderPassData) currentRenderPassData).closeGaps);
        int nextIndex = HitTestHelper.findFirstValidIndexAfter(xValues, yValues, x, pointIndex, ((LineRenderPassData) currentRenderPassData).closeGaps);
        // If either side has no valid point, the method returns without setting isHit or
        // isWithinDataBounds, so their previous values remain.
        if (prevIndex < 0 || nextIndex < 0)
        {
            return;
        }

        final float y = currentPoint.y;

        final float prevX = xValues.get(prevIndex);
        final float prevY = yValues.get(prevIndex);

        final float nextX = xValues.get(nextIndex);
        final float nextY = yValues.get(nextIndex);

        // A digital step is tested as two pieces: a horizontal run at prevY from prevX to nextX,
        // then a vertical run at nextX from prevY to nextY. A touch near either piece is a hit.
        if (((LineRenderPassData) currentRenderPassData).isDigitalLine)
        {
            final float hitTestThreshold = info.hitTestRadius;
            info.isHit = PointUtil.distanceFromLine(x, y, prevX, prevY, nextX, prevY) < hitTestThreshold
                    || PointUtil.distanceFromLine(x, y, nextX, prevY, nextX, nextY) < hitTestThreshold;
        }
        else
        {
            // A sloped line tests only the line through the two neighbours. The comparison is
            // strict, so a distance exactly equal to hitTestRadius misses.
            info.isHit = PointUtil.distanceFromLine(x, y, prevX, prevY, nextX, nextY) < info.hitTestRadius;
        }

        // Bounds are set after the hit test from the X range alone, independent of isHit.
        info.isWithinDataBounds = HitTestHelper.isWithinXRange(info.hitTestPoint, renderableSeries, currentRenderPassData);
    }

    /**
     * Vertical mode treats any touch inside the series' X range as both a hit and within bounds.
     */
    @Override
    public void updateVertical(HitTestInfo info)
    {
        boolean withinXRange = HitTestHelper.isWithinXRange(info.hitTestPoint, renderableSeries, currentRenderPassData);
        info.isHit = withinXRange;
        info.isWithinDataBounds = withinXRange;
    }
}
