/*
 * Drawing surface contract: viewport size, a transform and clip stack, and primitives for lines,
 * rectangles, ellipses, triangle strips, text, sprites and textures. Batch calls read coordinates
 * from a float array, starting at offset, for count. The begin calls return chained contexts that
 * finish with end. RenderContextBase and RegionRenderContextWrapper implement it.
 */
package com.ixvevio.drawing.common;

import android.graphics.Canvas;

import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.IDisposable;

public interface IRenderContext2D extends IDisposable {

	int getViewportWidth();
	int getViewportHeight();

	void drawLine(float x1, float y1, float x2, float y2, IPen2D pen);

	void drawCanvasTexture(ICanvasTexture2D texture, Action1<Canvas> onDrawingCallback);

	/**
	 * These change how later draw calls map onto the surface; RegionRenderContextWrapper brackets
	 * its region setup with save and restore.
	 */
	void translate(float dx, float dy);
	void scale(float sx, float sy);
	void rotate(float degrees);
	void save();
	void restore();
	void setClipRect(float left, float top, float right, float bottom);

	void clear();
	
	/**
	 * Returns a context for adding further points after the first (x1, y1).
	 */
	IPathDrawingContext beginTrianglesStrip(IBrush2D brush, float x1, float y1);

	IPathDrawingContext beginLine(IPen2D pen, float x1, float y1);

	void drawLines(float[] lines, int offset, int count, IPen2D pen);
	void drawLinesStrip(float[] linesStrip, int offset, int count, IPen2D pen);
	
	void drawText(IFont font, float x, float y, int color, String text);
	/**
	 * Sets font and color once for several drawText calls on the returned context.
	 */
	ITextDrawingContext beginTextDrawing(IFont font, int color);

	void drawTrianglesStrip(float[] polygon, int offset, int count, IBrush2D brush);

	void drawRect(float left, float top, float right, float bottom, IPen2D pen);
	void fillRect(float left, float top, float right, float bottom, IBrush2D brush);
	void drawRects(float[] source, int offset, int count, IPen2D pen);
	void fillRects(float[] source, int offset, int count, IBrush2D brush);

	/**
	 * Overloads: outline and fill, outline only, or fill only.
	 */
	void drawEllipse(float x, float y, float width, float height, IPen2D pen, IBrush2D brush);
	void drawEllipse(float x, float y, float width, float height, IPen2D pen);
	void drawEllipse(float x, float y, float width, float height, IBrush2D brush);
	
	void drawEllipses(float[] source, int offset, int count, float width, float height, IPen2D pen, IBrush2D brush);
	void drawEllipses(float[] source, int offset, int count, float width, float height, IPen2D pen);
	void drawEllipses(float[] source, int offset, int count, float width, float height, IBrush2D brush);

	void drawSprite(ITexture2D texture, float x, float y);
	void drawSprite(ITexture2D texture, float x, float y, float opacity);
	
	void drawSprites(ITexture2D texture, float[] points, int offset, int count);
	void drawSprites(ITexture2D texture, float[] points, int offset, int count, float opacity);

	void drawTexture(ITexture2D texture, float left, float top, float right, float bottom);
	void drawTexture(ITexture2D texture, float left, float top, float right, float bottom, float opacity);

	void drawTexture(ITexture2D texture, float[] source, int offset, int count);
	void drawTexture(ITexture2D texture, float[] source, int offset, int count, float opacity);
	
	/**
	 * The longer overload addresses a sub-area by x and y offset, stride and stripe height.
	 */
	void setTexturePixels(IPixelTexture2D texture, int[] data, int offset);
	void setTexturePixels(IPixelTexture2D texture, int xOffset, int yOffset, int stride, int stripeHeight, int[] data, int offset);
}
