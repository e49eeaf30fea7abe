/*
 * Holds one stroke paint built from the color, opacity and thickness, and draws the given path
 * with it.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Strokes the selection path with a wide, translucent pen.
 */
public class DefaultAnnotationSelectionDrawable implements IAnnotationSelectionDrawable {
    private final Paint paint = new Paint();

    public DefaultAnnotationSelectionDrawable(int color, float opacity, float strokeThickness) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(color);
        // Opacity is a fraction scaled to 0-255, so 0.5 gives 128. Calling setAlpha after setColor
        // replaces the color's own alpha.
        paint.setAlpha(Math.round(opacity * 255));
        paint.setStrokeWidth(strokeThickness);
    }

    @Override
    public void onDraw(Canvas canvas, Path selectionPath) {
        canvas.drawPath(selectionPath, paint);
    }
}
