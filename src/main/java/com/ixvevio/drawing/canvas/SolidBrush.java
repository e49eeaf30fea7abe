/*
 * Fills rectangles, ovals and paths with a single color. The style color is combined with the
 * opacity once, in the constructor, and set on the inherited paint, so every fill uses that paint
 * without per-call setup.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.TextureMappingMode;
import com.ixvevio.drawing.utility.ColorUtil;

class SolidBrush extends AbstractBrush {

    protected SolidBrush(SolidBrushStyle style, float opacity, TextureMappingMode textureMappingMode) {
        super(style, opacity, textureMappingMode);
        int color = ColorUtil.argb(style.color, opacity);
        paint.setColor(color);
    }

    @Override
    public final int getColorCode() {
        return ((SolidBrushStyle) style).color;
    }

    @Override
    public void fillRect(Canvas canvas, RectF rect) {
        canvas.drawRect(rect, paint);
    }

    @Override
    public void fillOval(Canvas canvas, RectF rect) {
        canvas.drawOval(rect, paint);
    }

    @Override
    public void fillPath(Canvas canvas, Path path) {
        canvas.drawPath(path, paint);
    }
}
