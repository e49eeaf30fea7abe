/*
 * Base for pens that hold a style and opacity, decide at construction whether the pen is dashed or
 * transparent, and pick a renderer that shares this pen's paint. Each public stroke call first
 * lets the subclass prepare the paint for the given canvas, then hands the same arguments to the
 * renderer. preparePaint must therefore leave the paint ready to stroke.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.utility.ColorUtil;

abstract class PenBase extends PaintBase implements IPen2D {
    protected final PenStyle style;
    protected final float opacity;

    private final boolean dashed;
    private final boolean transparent;

    private final PenRenderer renderer;

    PenBase(PenStyle penStyle, float opacity) {
        style = penStyle;
        this.opacity = opacity;

        // A dash array counts only with two or more entries. A null or one-entry array gives a
        // solid pen drawn by the direct renderer.
        boolean dashed = penStyle.strokeDashArray != null && penStyle.strokeDashArray.length >= 2;

        this.dashed = dashed;
        // Visibility is read once here, and isTransparent returns this stored value rather than
        // asking the style again.
        this.transparent = !penStyle.isVisible();

        penStyle.initPaint(this.paint);

        // The alpha is applied after the style's initPaint, so it replaces whatever alpha that
        // call set.
        paint.setAlpha(ColorUtil.getAlphaFromOpacity(opacity));

        // dashed pens are drawn through a Path so the dash pattern stays continuous
        renderer = dashed ? new PathPenRenderer(paint) : new DirectPenRenderer(paint);
    }

    @Override
    public final float getThickness() {
        return style.thickness;
    }

    @Override
    public final boolean getAntialised() {
        return style.antiAliasing;
    }

    @Override
    public final int getColorCode() {
        return style.getColor();
    }

    @Override
    public final boolean isTransparent() {
        return transparent;
    }

    public final void strokeOval(Canvas canvas, RectF rect) {
        preparePaint(canvas);
        renderer.strokeOval(canvas, rect);
    }

    public final void strokeLine(Canvas canvas, float x1, float y1, float x2, float y2) {
        preparePaint(canvas);
        renderer.strokeLine(canvas, x1, y1, x2, y2);
    }

    public final void strokeLines(Canvas canvas, float[] pts, int offset, int count) {
        preparePaint(canvas);
        renderer.strokeLines(canvas, pts, offset, count);
    }

    public final void strokePolyline(Canvas canvas, float[] pts, int offset, int count) {
        preparePaint(canvas);
        renderer.strokePolyline(canvas, pts, offset, count);
    }

    public final void strokeRect(Canvas canvas, float left, float top, float right, float bottom) {
        preparePaint(canvas);
        renderer.strokeRect(canvas, left, top, right, bottom);
    }

    /**
     * Maps the gradient to the canvas rectangle from 0, 0 to its width and height.
     */
    protected static void initGradientPaint(Paint paint, Canvas canvas, BrushStyle brushStyle) {
        brushStyle.initPaint(paint, 0, 0, canvas.getWidth(), canvas.getHeight());
    }

    protected abstract void preparePaint(Canvas canvas);

    @Override
    public void dispose() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PenBase penBase = (PenBase) o;

        // Pens are equal only when they are the same concrete class with the same opacity and
        // style. The dashed and transparent flags and the renderer all come from the style, so
        // they are not compared.
        return Float.compare(penBase.opacity, opacity) == 0
                && style.equals(penBase.style);
    }

    @Override
    public int hashCode() {
        int result = style.hashCode();
        result = 31 * result + (opacity != +0.0f ? Float.floatToIntBits(opacity) : 0);
        return result;
    }
}
