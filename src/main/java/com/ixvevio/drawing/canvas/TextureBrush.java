/*
 * Fills shapes with a texture style. Rectangle and oval fills set up the paint against the target
 * rectangle through setupPaint before drawing, while path fills initialize the paint over the full
 * canvas area, from (0,0) to its width and height.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.ixvevio.drawing.common.TextureBrushStyle;
import com.ixvevio.drawing.common.TextureMappingMode;

class TextureBrush extends AbstractBrush {

    protected TextureBrush(TextureBrushStyle style, float opacity, TextureMappingMode textureMappingMode) {
        super(style, opacity, textureMappingMode);
    }

    @Override
    public final int getColorCode() {
        throw new UnsupportedOperationException("TextureBrush doesn't have color code");
    }

    @Override
    public void fillRect(Canvas canvas, RectF rect) {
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
        // A path fill has no rectangle to hand, so the style is initialized against the canvas
        // bounds rather than the shape's bounds.
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        TextureBrushStyle style = (TextureBrushStyle) this.style;
        style.initPaint(paint, 0, 0, width, height);
        canvas.drawPath(path, paint);
    }
}
