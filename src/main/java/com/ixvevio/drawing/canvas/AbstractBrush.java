/*
 * Base for fill brushes that keep a style, an opacity and a texture mapping mode, and draw with
 * the paint field inherited from PaintBase. The constructor applies the opacity once as the
 * paint's alpha. Before drawing, each fill in a subclass lets the style configure that paint for
 * either the drawn primitive's rectangle or the whole canvas.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.TextureMappingMode;
import com.ixvevio.drawing.utility.ColorUtil;

abstract class AbstractBrush extends PaintBase implements IBrush2D {
    protected final BrushStyle style;
    protected final float opacity;
    protected final TextureMappingMode mappingMode;

    protected AbstractBrush(BrushStyle brushStyle, float opacity, TextureMappingMode textureMappingMode) {
        this.style = brushStyle;
        this.opacity = opacity;

        mappingMode = textureMappingMode;

        // the visibility result is not used here
        if (opacity == 0) {
            brushStyle.isVisible();
        }

        paint.setAlpha(ColorUtil.getAlphaFromOpacity(opacity));
    }

    public abstract void fillRect(Canvas canvas, RectF rect);

    public abstract void fillPath(Canvas canvas, Path path);

    public abstract void fillOval(Canvas canvas, RectF rect);

    /**
     * Coordinates are truncated to int. For example, a rect from 10.7, 20.2 to 50.9, 60.0 maps as
     * origin 10, 20 with size 40 by 39.
     */
    protected final void setupPaint(Canvas canvas, RectF rect) {
        if (mappingMode == TextureMappingMode.PerPrimitive) {
            style.initPaint(paint, (int) rect.left, (int) rect.top, (int) rect.width(), (int) rect.height());
        } else {
            style.initPaint(paint, 0, 0, canvas.getWidth(), canvas.getHeight());
        }
    }

    @Override
    public void dispose() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AbstractBrush that = (AbstractBrush) o;

        // Brushes are equal only when they are the same concrete class with the same opacity,
        // style and mapping mode. hashCode combines the same three values.
        return Float.compare(that.opacity, opacity) == 0
                && style.equals(that.style)
                && mappingMode == that.mappingMode;
    }

    @Override
    public int hashCode() {
        int result = style.hashCode();
        result = 31 * result + (opacity != +0.0f ? Float.floatToIntBits(opacity) : 0);
        result = 31 * result + mappingMode.hashCode();
        return result;
    }
}
