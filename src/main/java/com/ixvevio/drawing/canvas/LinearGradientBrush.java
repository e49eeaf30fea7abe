/*
 * Fills rectangles, ovals and paths with a linear gradient. The paint's gradient is rebuilt before
 * every fill because its placement depends on the target area.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.ixvevio.drawing.common.LinearGradientBrushStyle;
import com.ixvevio.drawing.common.TextureMappingMode;

class LinearGradientBrush extends AbstractBrush {
    protected LinearGradientBrush(LinearGradientBrushStyle brushStyle, float opacity, TextureMappingMode textureMappingMode) {
        super(brushStyle, opacity, textureMappingMode);
    }

    @Override
    public int getColorCode() {
        // Reports the first gradient color as the brush's single color.
        return ((LinearGradientBrushStyle) style).colors[0];
    }

    @Override
    public void fillRect(Canvas canvas, RectF rect) {
        // Rect and oval fills follow the mapping mode through setupPaint. fillPath does not.
        setupPaint(canvas, rect);
        canvas.drawRect(rect, paint);
    }

    @Override
    public void fillOval(Canvas canvas, RectF rect) {
        setupPaint(canvas, rect);
        canvas.drawOval(rect, paint);
    }

    @Override
    public void fillPath(Canvas canvas, Path path) {
        // paths always map the gradient over the whole canvas
        final int w = canvas.getWidth();
        final int h = canvas.getHeight();

        final LinearGradientBrushStyle lgs = (LinearGradientBrushStyle) style;

        lgs.initPaint(paint, 0, 0, w, h);

        canvas.drawPath(path, paint);
    }
}
