/*
 * Draws donut segments as ring slices, extending the pie drawing manager with an inner circle.
 * onBeginDrawing must run first: the base class sets up the centre, outer rectangle and spacing,
 * then the inner rectangle and inner gap angle are derived from the pass data's inner radius. Each
 * segment becomes a closed path made of an outer arc and a reversed inner arc. onEndDrawing clears
 * the inner state.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ixvevio.charting.visuals.renderableSeries.data.DonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieDonutRenderPassDataBase;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;

import java.util.List;

public final class DonutDrawingManager extends PieDonutDrawingManagerBase implements IDonutDrawingManager {
    private final RectF innerPieRect = new RectF();
    private float innerSpacingAngle;

    /**
     * Both interface overloads cast to DonutRenderPassData, so any other pass data type throws
     * ClassCastException.
     */
    @Override
    public void onBeginDrawing(Canvas canvas, IPieDonutRenderPassData renderPassData) {
        onBeginDrawing(canvas, (DonutRenderPassData)renderPassData);
    }

    @Override
    public void onBeginDrawing(Canvas canvas, PieDonutRenderPassDataBase renderPassData) {
        onBeginDrawing(canvas, (DonutRenderPassData)renderPassData);
    }

    public void onBeginDrawing(Canvas canvas, DonutRenderPassData donutRenderPassData) {
        super.onBeginDrawing(canvas, donutRenderPassData);
        float innerRadius = donutRenderPassData.innerRadius;
        innerPieRect.set(
                cx - innerRadius,
                cy - innerRadius,
                cx + innerRadius,
                cy + innerRadius);
        // Derived from the inner radius, since calculateSpacingAngle depends on the radius, so the
        // inner edge gets its own gap angle.
        innerSpacingAngle = calculateSpacingAngle(innerRadius, spacing);
    }

    @Override
    public void drawDonutSegments(List segments, FloatValues startAngles, FloatValues segmentAngles, float selectedSegmentOffset) {
        // The loop length comes from startAngles; segments and segmentAngles need at least that
        // many entries.
        final int segmentsCount = startAngles.size();
        for (int i = 0; i < segmentsCount; i++) {
            final IPieSegment segment = (IPieSegment) segments.get(i);
            final float startAngle = startAngles.get(i);
            final float sweepAngle = segmentAngles.get(i);
            if (segment.getIsSelected()) {
                canvas.save();
                // A selected segment is pushed outward along its middle angle; start 0, sweep 90
                // and offset 10 give a 45 degree midpoint and a shift of about (7.07, 7.07).
                final double avgAngle = Math.toRadians(sweepAngle * 0.5f + startAngle);
                final float dx = (float) (selectedSegmentOffset * Math.cos(avgAngle));
                final float dy = (float)(selectedSegmentOffset * Math.sin(avgAngle));
                canvas.translate(dx, dy);
                drawSegmentArc(startAngle, sweepAngle, segment.getStrokeStyle(), segment.getFillStyle());
                canvas.restore();
            } else {
                drawSegmentArc(startAngle, sweepAngle, segment.getStrokeStyle(), segment.getFillStyle());
            }
        }
    }

    private void drawSegmentArc(float startAngle, float sweepAngle, PenStyle penStyle, BrushStyle brushStyle) {
        try {
            // The outer arc starts one gap past the start; the inner arc runs back from the end
            // with a negative sweep. Start 0, sweep 90, spacingAngle 2 and innerSpacingAngle 4
            // give an outer arc from 2 to 88 and an inner arc from 86 back to 4.
            float spacingOffset = spacingAngle;

            final float outerStartAngle = startAngle + spacingOffset;
            final float outerSweepAngle = sweepAngle - 2 * spacingOffset;

            spacingOffset = innerSpacingAngle;

            float innerEndAngle = startAngle + sweepAngle - spacingOffset;
            float innerSweepAngle = 2 * spacingOffset - sweepAngle;

            // Sweeps of 180 degrees or more go through the inherited appendArc instead of a single
            // arcTo.
            if (sweepAngle < 180) {
                pathBuffer.arcTo(outerPieRect, outerStartAngle, outerSweepAngle, false);
                pathBuffer.arcTo(innerPieRect, innerEndAngle, innerSweepAngle, false);
            } else {
                appendArc(outerStartAngle, outerSweepAngle, outerPieRect);
                appendArc(innerEndAngle, innerSweepAngle, innerPieRect);
            }

            pathBuffer.close();

            if (brushStyle != null) {
                final Paint paint = this.paint;
                final Rect piePaintRect = this.piePaintRect;
                brushStyle.initPaint(paint, piePaintRect.left, piePaintRect.top, piePaintRect.right, piePaintRect.bottom);
                canvas.drawPath(pathBuffer, this.paint);
            }

            if (penStyle != null) {
                // Cleared before the pen is applied so nothing the brush set on the shared paint
                // carries into the stroke.
                paint.reset();
                penStyle.initPaint(paint);
                canvas.drawPath(pathBuffer, paint);
            }
        } finally {
            // Runs even if drawing throws, so the next segment starts with an empty path and a
            // clean paint.
            pathBuffer.reset();
            paint.reset();
        }
    }

    @Override
    public void onEndDrawing() {
        super.onEndDrawing();
        innerPieRect.setEmpty();
        // NaN marks the inner gap as unset until the next onBeginDrawing.
        innerSpacingAngle = Float.NaN;
    }
}
