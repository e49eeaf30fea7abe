/*
 * Hit-tests an impulse series. In 2D, a touch hits when it lies near the vertical stick drawn from
 * a point's coordinates to the zero line. In updateVertical, only the X range is checked. Both
 * methods read the base class's cached currentRenderPassData as impulse data, the type passed to
 * the super constructor.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.data.ImpulseRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.utility.PointUtil;

public class ImpulseHitProvider extends HitProviderBase
{
    public ImpulseHitProvider()
    {
        super(ImpulseRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo info)
    {
        final PointF currentPoint = info.hitTestPoint;
        final float x = currentPoint.x;
        final float y = currentPoint.y;

        final FloatValues xValues = ((ImpulseRenderPassData) currentRenderPassData).xCoords;
        final FloatValues yValues = ((ImpulseRenderPassData) currentRenderPassData).yCoords;

        final int index = info.pointSeriesIndex;

        final float x1 = xValues.get(index);
        final float y1 = yValues.get(index);
        // The stick has one x for both ends, so the segment is vertical on screen, running from
        // the point down or up to zeroLineCoord.
        final float x2 = x1;
        final float y2 = ((ImpulseRenderPassData) currentRenderPassData).zeroLineCoord;

        // Half the stroke width widens the accepted distance so a touch on the painted edge of a
        // thick stick still counts; thickness 4 with radius 10 accepts distances up to 12.
        final float halfStickThickness = renderableSeries.getStrokeStyle().thickness * 0.5f;
        info.isHit = PointUtil.distanceFromLineSegment(x, y, x1, y1, x2, y2) <= info.hitTestRadius + halfStickThickness;
        info.isWithinDataBounds = HitTestHelper.isWithinXRange(info.hitTestPoint, renderableSeries, currentRenderPassData);
    }

    @Override
    public void updateVertical(HitTestInfo info)
    {
        boolean withinXRange = HitTestHelper.isWithinXRange(info.hitTestPoint, renderableSeries, currentRenderPassData);
        info.isHit = withinXRange;
        info.isWithinDataBounds = withinXRange;
    }
}
