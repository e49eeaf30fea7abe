/*
 * Draws each pie segment as a closed path on a canvas. It uses drawing state from the base class:
 * `canvas`, `paint`, `pathBuffer`, the center `cx`/`cy`, `spacing`, `spacingAngle`, `outerPieRect`
 * and `piePaintRect`. `drawPieSegments` trims each segment's angle by `spacingAngle` at both ends
 * and builds a wedge or closed ring path in `pathBuffer`. For a selected segment it shifts the
 * canvas along the segment bisector. `drawSegmentPath` then fills and strokes the path and resets
 * the shared path and paint, so the next segment starts empty.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Rect;
import android.graphics.RectF;

import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;

import java.util.List;

public final class PieDrawingManager extends PieDonutDrawingManagerBase implements IPieDrawingManager {

    /**
     * Reused for every wide segment to hold the square of half-side `spacing` around the center.
     */
    private final RectF scratchRect = new RectF();

    @Override
    public void drawPieSegments(List<IPieSegment> renderableSegments, FloatValues segmentsStartAngles, FloatValues segmentsAngles, float selectedSegmentOffset) {
        // The loop count comes from the start angles, so `renderableSegments` and `segmentsAngles`
        // must hold at least that many items.
        int len = segmentsStartAngles.size();

        for (int i = 0; i < len; i++) {
            IPieSegment segment = renderableSegments.get(i);
            float sa = segmentsStartAngles.get(i) + spacingAngle;
            // Trims `spacingAngle` from both ends. For example, a 90 degree segment with
            // `spacingAngle` 2 becomes `sa = start + 2` and `ea = 86`.
            float ea = segmentsAngles.get(i) - (spacingAngle * 2f);
            float halfEa = ea / 2;
            // The bisector in radians; it sets both the shifted apex and the offset applied to a
            // selected segment.
            double angle = Math.toRadians(sa + halfEa);

            //  shift segments to origin in order to create a gap between segments
            if (ea < 180) {
                // move the arc origin along the segment bisector so that the gap equals the spacing
                double oX = spacing / Math.sin(Math.toRadians(halfEa));
                // The apex moves `oX` along the bisector, so each straight edge lies `spacing`
                // from the center. For example, `halfEa` 30 and `spacing` 5 give `oX = 5 / 0.5 =
                // 10`.
                float arcOX = (float) (cx + (oX * Math.cos(angle)));
                float arcOY = (float) (cy + (oX * Math.sin(angle)));

                pathBuffer.moveTo(arcOX,arcOY);
                // Because `forceMoveTo` is false, `arcTo` draws a line from the shifted apex to
                // the arc start; the path then returns to the apex.
                pathBuffer.arcTo(outerPieRect, sa, ea % 360, false);
                pathBuffer.lineTo(arcOX,arcOY);
            } else {
                // For spans of 180 degrees or more the apex is not moved. The wedge is instead
                // closed by an arc of radius `spacing` around the center.
                scratchRect.set(cx - spacing, cy - spacing, cx + spacing, cy + spacing);
                appendArc(sa, ea, outerPieRect);
                // close the segment with a small arc around the center
                pathBuffer.arcTo(scratchRect, sa + ea - 90, 180 - ea, false);
                pathBuffer.close();
            }

            if (segment.getIsSelected()) {
                // `save` and `restore` keep the translation to this one segment.
                canvas.save();

                // The offset follows the bisector. For example, an offset of 10 at angle 0 gives
                // `tx = 10` and `ty = 0`.
                float tx = (float) (selectedSegmentOffset * Math.cos(angle));
                float ty = (float) (selectedSegmentOffset * Math.sin(angle));
                canvas.translate(tx, ty);

                drawSegmentPath(segment.getStrokeStyle(), segment.getFillStyle());

                canvas.restore();
            } else {
                drawSegmentPath(segment.getStrokeStyle(), segment.getFillStyle());
            }
        }
    }

    /**
     * Fills first, then strokes, over the same path. The `finally` block clears `pathBuffer` and
     * `paint` even if a style throws, so the next segment does not append to this path.
     */
    private void drawSegmentPath(final PenStyle strokeStyle, final BrushStyle fillStyle) {
        try {
            if (fillStyle != null) {
                Rect r = piePaintRect;
                // The fill is initialised with the bounds of the whole pie, not of this segment.
                fillStyle.initPaint(paint, r.left, r.top, r.right, r.bottom);
                canvas.drawPath(pathBuffer, paint);
            }
            if (strokeStyle != null) {
                // Clears the fill settings so they do not carry into the stroke.
                paint.reset();
                strokeStyle.initPaint(paint);
                canvas.drawPath(pathBuffer, paint);
            }
        } finally {
            pathBuffer.reset();
            paint.reset();
        }
    }

}
