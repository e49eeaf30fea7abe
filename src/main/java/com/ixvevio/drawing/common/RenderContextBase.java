/*
 * Abstract base for render contexts that redeclares every IRenderContext2D method abstract except
 * the four overloads without opacity. Those four are final and forward to the matching opacity
 * overload with 1. A concrete context therefore implements only the opacity versions of
 * drawTexture, drawSprite and drawSprites, and both entry points end up in the same code. dispose
 * is also redeclared abstract, so each subclass writes its own release.
 */
package com.ixvevio.drawing.common;

import android.graphics.Canvas;

import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.DisposableBase;

public abstract class RenderContextBase extends DisposableBase implements IRenderContext2D {
    @Override
    public abstract void dispose();

    /**
     * Full drawable size; RegionRenderContextWrapper reads these when it wraps the whole surface.
     */
    @Override
    public abstract int getViewportWidth();
    @Override
    public abstract int getViewportHeight();
    @Override
    public abstract void drawLine(float x1, float y1, float x2, float y2, IPen2D pen);

    /**
     * Return chained contexts; the given point is the first vertex of the line or strip.
     */
    @Override
    public abstract IPathDrawingContext beginLine(IPen2D pen, float x1, float y1);
    @Override
    public abstract IPathDrawingContext beginTrianglesStrip(IBrush2D brush, float x1, float y1);

    /**
     * Transform and clip state; RegionRenderContextWrapper relies on save, translate, rotate,
     * scale, setClipRect and restore acting as a stack to place regions.
     */
    @Override
    public abstract void translate(float dx, float dy);
    @Override
    public abstract void scale(float sx, float sy);
    @Override
    public abstract void rotate(float degrees);
    @Override
    public abstract void setClipRect(float left, float top, float right, float bottom);
    @Override
    public abstract void save();
    @Override
    public abstract void restore();

    @Override
    public abstract void clear();

    /**
     * drawText draws one string; beginTextDrawing sets font and color for several strings.
     */
    @Override
    public abstract void drawText(IFont font, float x, float y, int color, String text);
    @Override
    public abstract ITextDrawingContext beginTextDrawing(IFont font, int color);
    @Override
    public abstract void drawTrianglesStrip(float[] polygon, int offset, int count, IBrush2D brush);

    /**
     * Batch overloads read points from source starting at offset, with one width and height shared
     * by every ellipse.
     */
    @Override
    public abstract void drawEllipses(float[] source, int offset, int count, float w, float h, IPen2D pen, IBrush2D brush);
    @Override
    public abstract void drawEllipses(float[] source, int offset, int count, float w, float h, IPen2D pen);
    @Override
    public abstract void drawEllipses(float[] source, int offset, int count, float w, float h, IBrush2D brush);
    @Override
    public abstract void drawEllipse(float x1, float y1, float w, float h, IPen2D pen, IBrush2D brush);
    @Override
    public abstract void drawEllipse(float x1, float y1, float w, float h, IPen2D pen);
    @Override
    public abstract void drawEllipse(float x1, float y1, float w, float h, IBrush2D brush);
    /**
     * Batch rectangle calls read count values from source, starting at offset.
     */
    @Override
    public abstract void drawRects(float[] source, int offset, int count, IPen2D pen);
    @Override
    public abstract void fillRects(float[] source, int offset, int count, IBrush2D brush);
    @Override
    public abstract void drawRect(float left, float top, float right, float bottom, IPen2D pen);
    @Override
    public abstract void fillRect(float left, float top, float right, float bottom, IBrush2D brush);

    /**
     * The opacity overloads are the only texture and sprite draws a subclass writes;
     * drawTexture(t, 0, 0, 64, 64) arrives here with opacity 1.
     */
    @Override
    public abstract void drawTexture(ITexture2D texture, float x1, float y1, float x2, float y2, float opacity);
    @Override
    public abstract void drawTexture(ITexture2D texture, float[] source, int offset, int count, float opacity);
    @Override
    public abstract void setTexturePixels(IPixelTexture2D texture, int[] data, int offset);
    @Override
    public abstract void setTexturePixels(IPixelTexture2D texture, int xOffset, int yOffset, int stride, int stripeHeight, int[] data, int offset);

    @Override
    public abstract void drawSprite(ITexture2D texture, float x1, float y1, float opacity);
    @Override
    public abstract void drawSprites(ITexture2D texture, float[] points, int offset, int count, float opacity);

    // Overloads without opacity draw fully opaque
    @Override
    public final void drawTexture(ITexture2D texture, float x1, float y1, float x2, float y2) {
        // Passing opacity 1 means a subclass sees no difference between this call and an explicit
        // opaque one.
        drawTexture(texture, x1, y1, x2, y2, 1);
    }

    @Override
    public final void drawTexture(ITexture2D texture, float[] source, int offset, int count) {
        drawTexture(texture, source, offset, count, 1);
    }

    @Override
    public final void drawSprite(ITexture2D arrow, float x1, float y1) {
        drawSprite(arrow, x1, y1, 1);
    }

    @Override
    public final void drawSprites(ITexture2D texture, float[] points, int offset, int count) {
        drawSprites(texture, points, offset, count, 1);
    }

    @Override
    public abstract void drawLines(float[] lines, int offset, int count, IPen2D pen);
    @Override
    public abstract void drawLinesStrip(float[] linesStrip, int offset, int count, IPen2D pen);

    @Override
    public abstract void drawCanvasTexture(ICanvasTexture2D texture, Action1<Canvas> onDrawingCallback);
}
