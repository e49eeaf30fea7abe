/*
 * Draws a crosshair through the last touch point that spans the whole canvas, using the cursor
 * modifier's crosshair paint and reusing one Path between draws.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.ixvevio.charting.modifiers.CursorModifier;

public class CursorCrosshairDrawableBehavior extends DrawableBehavior {

    private final Path crosshairPath = new Path();

    public CursorCrosshairDrawableBehavior(final Class modifierType) {
        super(modifierType);
    }

    @Override
    protected void onDrawOverlay(final Canvas canvas) {
        if (!isLastPointValid()) {
            return;
        }

        final PointF point = lastUpdatePoint;
        final float x = point.x;
        final float y = point.y;

        final Paint crosshairPaint = ((CursorModifier) modifier).getCrosshairPaint();
        final Path path = crosshairPath;

        // The vertical line covers the full canvas height at x and the horizontal line the full
        // width at y, so they meet at the touch point.
        path.moveTo(x, 0);
        path.lineTo(x, canvas.getHeight());

        path.moveTo(0, y);
        path.lineTo(canvas.getWidth(), y);

        canvas.drawPath(path, crosshairPaint);
        // Rewinding after the draw keeps segments from earlier frames from being drawn again.
        path.rewind();
    }
}
