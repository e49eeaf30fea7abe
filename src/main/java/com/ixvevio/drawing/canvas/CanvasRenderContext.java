/*
 * Implements the 2D render interface on an Android Canvas. attachCanvas must run before drawing;
 * it records the canvas and its size, which drawRect uses to skip off-screen rectangles, and
 * detachCanvas drops them. Pens and brushes are cast to PenBase and AbstractBrush, which issue the
 * actual paint calls, while the batch methods walk flat coordinate arrays and call the
 * single-shape methods. The line and triangle-strip contexts are created once and reused across
 * begin/end cycles, whereas each text drawing gets a fresh context.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ixvevio.core.common.Action1;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IFont;
import com.ixvevio.drawing.common.IPathDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IPixelTexture2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ITextDrawingContext;
import com.ixvevio.drawing.common.ITexture2D;
import com.ixvevio.drawing.common.RenderContextBase;
import com.ixvevio.drawing.utility.ColorUtil;

public final class CanvasRenderContext extends RenderContextBase implements IRenderContext2D {

    /**
     * Package-private so the line, triangle and text contexts draw on it; it is null after
     * detachCanvas, so calls that use it directly throw a NullPointerException until the next
     * attach.
     */
    Canvas canvas;
    /**
     * Viewport size is captured once in attachCanvas, so a later change of canvas size is not seen
     * until the next attach; zero while detached.
     */
    private int viewportWidth;
    private int viewportHeight;
    /**
     * rect and bitmapPaint are shared scratch objects. Every draw call overwrites them instead of
     * allocating, so one instance must not be drawn on from several threads at once.
     */
    private final RectF rect = new RectF();
    private final Paint bitmapPaint = new Paint();

    /**
     * One shared line context: a second beginLine before end would reuse the same pen, last point
     * and collected segments.
     */
    private IPathDrawingContext lineContext;
    private final IPathDrawingContext trianglesContext;

    public CanvasRenderContext() {
        lineContext = new CanvasLineDrawingContext(this);
        trianglesContext = new CanvasTrianglesDrawingContext(this);
    }

    /**
     * Must be called before any drawing, since every draw method uses this canvas.
     */
    public void attachCanvas(Canvas canvas) {
        this.canvas = canvas;
        this.viewportWidth = canvas.getWidth();
        this.viewportHeight = canvas.getHeight();
    }

    public void detachCanvas() {
        this.canvas = null;
        this.viewportWidth = 0;
        this.viewportHeight = 0;
    }

    @Override
    public int getViewportWidth() {
        return viewportWidth;
    }

    @Override
    public int getViewportHeight() {
        return viewportHeight;
    }

    @Override
    public void drawLine(float fromX, float fromY, float toX, float toY, IPen2D pen) {
        PenBase penB = (PenBase) pen;
        penB.strokeLine(canvas, fromX, fromY, toX, toY);
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, IPen2D pen) {
        // skip rectangles lying completely outside the viewport
        if (left < 0 && right < 0) {
            return;
        }

        if (top < 0 && bottom < 0) {
            return;
        }

        if (top > viewportHeight && bottom > viewportHeight) {
            return;
        }

        if (left > viewportWidth && right > viewportWidth) {
            return;
        }

        PenBase penB = (PenBase) pen;
        penB.strokeRect(canvas, left, top, right, bottom);
    }

    @Override
    public void fillRect(float left, float top, float right, float bottom, IBrush2D fill) {
        // Reuses the shared rect, so the brush receives an object that the next draw call
        // overwrites.
        rect.set(left, top, right, bottom);
        AbstractBrush brush = (AbstractBrush) fill;
        brush.fillRect(canvas, rect);
    }

    @Override
    public void drawEllipse(float centerX, float centerY, float width, float height, IPen2D pen, IBrush2D brush) {
        // Converts center and size to a bounding box: center (50,40), width 20 and height 10 give
        // (40,35,60,45).
        rect.set(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);

        // The fill is drawn before the outline, so the stroke ends up on top of the fill.
        AbstractBrush brushBase = (AbstractBrush) brush;
        brushBase.fillOval(canvas, rect);

        PenBase penB = (PenBase) pen;
        penB.strokeOval(canvas, rect);
    }

    @Override
    public void drawEllipse(float centerX, float centerY, float width, float height, IPen2D pen) {
        rect.set(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
        PenBase penB = (PenBase) pen;
        penB.strokeOval(canvas, rect);
    }

    @Override
    public void drawEllipse(float centerX, float centerY, float width, float height, IBrush2D brush) {
        rect.set(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);

        AbstractBrush brushBase = (AbstractBrush) brush;
        brushBase.fillOval(canvas, rect);
    }

    @Override
    public void drawSprite(ITexture2D sprite, float x, float y, float opacity) {
        BitmapTexture texture = (BitmapTexture) sprite;
        Bitmap bitmap = texture.bitmap;

        // The texture's bounds select the source region, and the destination starts at x,y with
        // the sprite's width and height.
        Rect src = texture.bounds;

        // Opacity becomes the paint's alpha, and this shared paint keeps that alpha for the next
        // bitmap draw.
        bitmapPaint.setAlpha(ColorUtil.getAlphaFromOpacity(opacity));
        rect.set(x, y, x + sprite.getWidth(), y + sprite.getHeight());
        canvas.drawBitmap(bitmap, src, rect, bitmapPaint);
    }

    @Override
    public IPathDrawingContext beginLine(IPen2D pen, float x, float y) {
        return lineContext.begin(pen, x, y);
    }

    @Override
    public void drawRects(float[] pointArr, int offset, int pointCount, IPen2D pen) {
        // pointCount counts floats, four per rectangle (left, top, right, bottom); leftover floats
        // are ignored, so pointCount 10 draws 2 rectangles read from offset and offset+4.
        int rectCount = pointCount / 4;
        PenBase penBase = (PenBase) pen;
        for (int i = 0; i < rectCount; i++) {
            int j = (i * 4) + offset;
            penBase.strokeRect(canvas, pointArr[j], pointArr[j + 1], pointArr[j + 2], pointArr[j + 3]);
        }
    }

    @Override
    public void fillRects(float[] pointArr, int offset, int pointCount, IBrush2D fill) {
        int rectCount = pointCount / 4;
        for (int i = 0; i < rectCount; i++) {
            int j = (i * 4) + offset;
            fillRect(pointArr[j], pointArr[j + 1], pointArr[j + 2], pointArr[j + 3], fill);
        }
    }

    @Override
    public void drawEllipses(float[] points, int offset, int pointCount, float pointWidth, float pointHeight, IPen2D pen, IBrush2D brush) {
        // pointCount counts floats, two per ellipse center, so pointCount 7 draws 3 ellipses;
        // every ellipse shares one width and height.
        int ellipseCount = pointCount / 2;
        for (int i = 0; i < ellipseCount; i++) {
            int j = (i * 2) + offset;
            drawEllipse(points[j], points[j + 1], pointWidth, pointHeight, pen, brush);
        }
    }

    @Override
    public void drawEllipses(float[] points, int offset, int pointCount, float pointWidth, float pointHeight, IPen2D pen) {
        int ellipseCount = pointCount / 2;
        for (int i = 0; i < ellipseCount; i++) {
            int j = (i * 2) + offset;
            drawEllipse(points[j], points[j + 1], pointWidth, pointHeight, pen);
        }
    }

    @Override
    public void drawEllipses(float[] points, int offset, int pointCount, float pointWidth, float pointHeight, IBrush2D brush) {
        int ellipseCount = pointCount / 2;
        for (int i = 0; i < ellipseCount; i++) {
            int j = (i * 2) + offset;
            drawEllipse(points[j], points[j + 1], pointWidth, pointHeight, brush);
        }
    }

    @Override
    public IPathDrawingContext beginTrianglesStrip(IBrush2D fill, float startX, float startY) {
        return trianglesContext.begin(fill, startX, startY);
    }

    @Override
    public void drawLines(float[] xyArr, int offset, int pointCount, IPen2D pen) {
        PenBase penBase = (PenBase) pen;
        penBase.strokeLines(canvas, xyArr, offset, pointCount);
    }

    @Override
    public void drawLinesStrip(float[] xyArr, int offset, int pointCount, IPen2D pen) {
        PenBase penBase = (PenBase) pen;
        penBase.strokePolyline(canvas, xyArr, offset, pointCount);
    }

    @Override
    public void drawTrianglesStrip(float[] xyArr, int offset, int pointCount, IBrush2D fill) {
        // Reads the first pair unconditionally as the strip start, so at least two floats are
        // required; the loop then starts at pair 1. With 6 floats, the 3 points yield one filled
        // triangle, because the first moveTo forms a degenerate triangle.
        IPathDrawingContext context = beginTrianglesStrip(fill, xyArr[offset], xyArr[offset + 1]);

        int pairsCount = pointCount / 2;
        for (int i = 1; i < pairsCount; i++) {
            int xyIndex = (i * 2) + offset;
            context.moveTo(xyArr[xyIndex], xyArr[xyIndex + 1]);
        }

        context.end();
    }

    @Override
    public void drawSprites(ITexture2D sprite, float[] points, int offset, int pointCount, float opacity) {
        // Two floats per sprite position, each drawn at the same opacity.
        int pairsCount = pointCount / 2;

        for (int i = 0; i < pairsCount; i++) {
            int k = (i * 2) + offset;
            drawSprite(sprite, points[k], points[k + 1], opacity);
        }
    }

    @Override
    public void drawTexture(ITexture2D texture, float left, float top, float right, float bottom, float opacity) {
        BitmapTexture bitmapTexture = (BitmapTexture) texture;
        Bitmap bitmap = bitmapTexture.bitmap;
        // A reversed coordinate pair means the texture is drawn mirrored on that axis.
        final boolean flipX = left > right;
        final boolean flipY = top > bottom;

        bitmapPaint.setAlpha(ColorUtil.getAlphaFromOpacity(opacity));

        if (!flipX && !flipY) {
            rect.set(left, top, right, bottom);
            canvas.drawBitmap(bitmap, bitmapTexture.bounds, rect, bitmapPaint);
        } else {
            // save/restore confines the mirroring scale to this one bitmap draw.
            canvas.save();

            if (flipX) {
                float centerX = (left + right) / 2;
                // Mirrors around the rectangle's horizontal center, then swaps the edges so RectF
                // is ordered; with left 100 and right 40, the mirror is around x=70 and maps
                // 40..100 onto itself.
                canvas.scale(-1f, 1f, centerX, 0);
                float temp = left;
                left = right;
                right = temp;
            }

            if (flipY) {
                float centerY = (bottom + top) / 2;
                canvas.scale(1, -1f, 0, centerY);
                float temp = top;
                top = bottom;
                bottom = temp;
            }

            rect.set(left, top, right, bottom);
            canvas.drawBitmap(bitmap, bitmapTexture.bounds, rect, bitmapPaint);
            canvas.restore();
        }
    }

    @Override
    public void drawTexture(ITexture2D texture, float[] xyxyArr, int offset, int pointCount, float opacity) {
        // pointCount counts floats, four per destination rectangle, each passed to the single
        // drawTexture and flipped the same way.
        int pairsCount = pointCount / 4;
        for (int i = 0; i < pairsCount; i++) {
            int k = (i * 4) + offset;
            drawTexture(texture, xyxyArr[k], xyxyArr[k + 1], xyxyArr[k + 2], xyxyArr[k + 3], opacity);
        }
    }

    @Override
    public void drawCanvasTexture(ICanvasTexture2D texture, Action1<Canvas> drawAction) {
        BitmapTexture textureB = (BitmapTexture) texture;
        // Draws onto the texture's own bitmap through a new Canvas, independent of the attached
        // canvas and its transforms.
        Canvas textureCanvas = new Canvas(textureB.bitmap);
        // CLEAR mode erases every pixel to transparent, so drawAction always starts from an empty
        // texture.
        textureCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawAction.execute(textureCanvas);
    }

    @Override
    public void setTexturePixels(IPixelTexture2D texture, int[] pixels, int offset) {
        Bitmap bitmap = ((BitmapTexture) texture).bitmap;
        int width = bitmap.getWidth();
        // Replaces the whole bitmap with a row stride equal to its width; pixels must hold at
        // least offset + width × height values.
        bitmap.setPixels(pixels, offset, width, 0, 0, width, bitmap.getHeight());
    }

    @Override
    public void setTexturePixels(IPixelTexture2D texture, int x, int y, int width, int height, int[] pixels, int offset) {
        Bitmap bitmap = ((BitmapTexture) texture).bitmap;
        // The stride is the full bitmap width, so pixels is laid out as whole bitmap rows even
        // when only the width × height region at x,y is written.
        bitmap.setPixels(pixels, offset, bitmap.getWidth(), x, y, width, height);
    }

    @Override
    public void clear() {
        // CLEAR mode writes transparent pixels regardless of what was drawn before.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    @Override
    public void dispose() {
        // DO NOTHING for canvas
    }

    @Override
    public void setClipRect(float left, float top, float right, float bottom) {
        // Canvas.clipRect intersects with the current clip, so the clip can only shrink; wrap it
        // in save and restore to undo it.
        canvas.clipRect(left, top, right, bottom);
    }

    @Override
    public void translate(float dx, float dy) {
        canvas.translate(dx, dy);
    }

    @Override
    public void scale(float scaleX, float scaleY) {
        canvas.scale(scaleX, scaleY);
    }

    @Override
    public void rotate(float angleDegrees) {
        canvas.rotate(angleDegrees);
    }

    @Override
    public void save() {
        canvas.save();
    }

    @Override
    public void restore() {
        canvas.restore();
    }

    @Override
    public void drawText(IFont font, float x, float y, int color, String text) {
        PaintFont paintFont = (PaintFont) font;
        Paint paint = paintFont.paint;
        // The y passed in is treated as the top of the text: Canvas.drawText expects a baseline,
        // so y 10 with text size 12 draws at baseline 22.
        final float textSize = paint.getTextSize();
        // Sets the color on the font's own paint, so the font keeps this color after the call.
        paint.setColor(color);
        canvas.drawText(text, x, y + textSize, paint);
    }

    @Override
    public ITextDrawingContext beginTextDrawing(IFont font, int color) {
        // A fresh text context is created for each call, unlike the reused line and triangle
        // contexts.
        CanvasTextDrawingContext ctx = new CanvasTextDrawingContext(this);
        return ctx.begin(font, color);
    }
}
