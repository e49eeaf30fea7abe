package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ixvevio.charting.visuals.renderableSeries.data.PieDonutRenderPassDataBase;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.FontStyle;

import java.util.List;

/**
 * Shared state of the pie and donut drawing managers: the canvas, the outer circle and the segment
 * spacing of the series being drawn, plus the segment labels.
 */
public abstract class PieDonutDrawingManagerBase {
    protected final Paint paint = new Paint();
    protected final Path pathBuffer = new Path();
    protected final RectF outerPieRect = new RectF();
    protected final Rect piePaintRect = new Rect();

    protected Canvas canvas;
    protected float cx;
    protected float cy;
    /**
     * Distance in pixels between a segment's edge and the line it would have without spacing.
     */
    protected float spacing;
    /**
     * The spacing as an angle on the outer circle.
     */
    protected float spacingAngle;

    public void onBeginDrawing(Canvas canvas, PieDonutRenderPassDataBase renderPassData) {
        this.canvas = canvas;

        cx = renderPassData.center.x;
        cy = renderPassData.center.y;

        final float outerRadius = renderPassData.outerRadius;
        outerPieRect.set(cx - outerRadius, cy - outerRadius, cx + outerRadius, cy + outerRadius);
        outerPieRect.roundOut(piePaintRect);

        spacing = renderPassData.segmentSpacing;
        spacingAngle = calculateSpacingAngle(outerRadius, spacing);
    }

    public void onEndDrawing() {
        canvas = null;
        outerPieRect.setEmpty();
        piePaintRect.setEmpty();
        spacingAngle = Float.NaN;
    }

    /**
     * Draws the title of every segment at the given radius on the bisector of its arc, moved with
     * the segment when it is selected.
     */
    public void drawLabels(List segments, FloatValues segmentsStartAngles, FloatValues segmentsAngles, PointF center, float radius, float selectedSegmentOffset) {
        for (int i = 0, count = segmentsStartAngles.size(); i < count; i++) {
            final IPieSegment segment = (IPieSegment) segments.get(i);
            final String title = segment.getTitle();
            final FontStyle titleStyle = segment.getTitleStyle();
            if (title == null || titleStyle == null) {
                continue;
            }

            final double angle = Math.toRadians(segmentsStartAngles.get(i) + segmentsAngles.get(i) / 2);
            final float labelRadius = segment.getIsSelected() ? radius + selectedSegmentOffset : radius;
            final float x = (float) (center.x + labelRadius * Math.cos(angle));
            final float y = (float) (center.y + labelRadius * Math.sin(angle));

            try {
                titleStyle.initPaint(paint);
                paint.setTextAlign(Paint.Align.CENTER);
                // Centres the text vertically on the point as well.
                canvas.drawText(title, x, y - (paint.ascent() + paint.descent()) / 2, paint);
            } finally {
                paint.reset();
            }
        }
    }

    /**
     * The angle in degrees that the spacing spans on a circle of the given radius.
     */
    protected static float calculateSpacingAngle(float radius, float spacing) {
        return radius > 0 ? (float) Math.toDegrees(spacing / radius) : 0;
    }

    /**
     * Appends an arc in two halves, since a single arc of 360 degrees or more is not drawn whole.
     */
    protected void appendArc(float startAngle, float sweepAngle, RectF rect) {
        final float halfSweepAngle = sweepAngle / 2;
        pathBuffer.arcTo(rect, startAngle, halfSweepAngle, false);
        pathBuffer.arcTo(rect, startAngle + halfSweepAngle, halfSweepAngle, false);
    }
}
