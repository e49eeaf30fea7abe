/*
 * Adapts another IRenderContext2D so that callers draw in local coordinates. onBeginDrawing saves
 * the target's state, then either translates (and optionally clips) to a region or exchanges the
 * axes, and records the resulting viewport size. onEndDrawing restores the target. Between those
 * two calls, every drawing, transform and state method forwards unchanged, and the transform set
 * at the start places local coordinates on the target. target is null outside a begin/end pair, so
 * no other method may be called there.
 */
package com.ixvevio.drawing.common;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.DisposableBase;

public final class RegionRenderContextWrapper extends DisposableBase implements IRenderContext2D {

	/**
	 * The wrapped context for the current pass; onBeginDrawing sets it and onEndDrawing clears it.
	 */
	private IRenderContext2D target;
	/**
	 * Size seen by callers, which can differ from the target's; zero outside a pass.
	 */
	private int viewportWidth, viewportHeight;

	public void onBeginDrawing(IRenderContext2D renderContext, Rect physicalRegion, boolean clipContext) {
		target = renderContext;
		// Example: region (100, 50, 400, 250) gives a 300 x 200 viewport and a translation by
		// (100, 50); with clipContext it also gives a clip of (0, 0, 300, 200) in the translated
		// space.
		viewportWidth = physicalRegion.width();
		viewportHeight = physicalRegion.height();

		// Saving first lets onEndDrawing undo both the translation and the clip with one restore.
		target.save();
		target.translate(physicalRegion.left, physicalRegion.top);

		if (clipContext) {
			// The clip comes after the translate, so it is given in region-local coordinates.
			target.setClipRect(0, 0, viewportWidth, viewportHeight);
		}
	}

	public void onBeginDrawing(IRenderContext2D renderContext, boolean mirrorVertically) {
		target = renderContext;

		if (mirrorVertically) {
			// Width and height swap because the transform below exchanges the axes.
			viewportWidth = renderContext.getViewportHeight();
			viewportHeight = renderContext.getViewportWidth();

			target.save();
			// Composed canvas-style, with each later call applied to points first, the four steps
			// turn local (x, y) into target (y, x). Trace with a target 800 wide and 480 high, so
			// viewportHeight is 800, and the point (10, 20): the scale gives (10, -20), the second
			// translate (10, 780), the rotate (-780, 10), and this translate (20, 10).
			target.translate(viewportHeight, 0);
			target.rotate(90);
			target.translate(0, viewportHeight);
			target.scale(1, -1);
		} else {
			viewportWidth = renderContext.getViewportWidth();
			viewportHeight = renderContext.getViewportHeight();

			// Saves even without a transform, so that the single restore in onEndDrawing always
			// has a matching save.
			target.save();
		}
	}

	public void onEndDrawing() {
		// Pops the save made in onBeginDrawing and undoes its transform and clip, so callers must
		// have balanced their own save and restore calls.
		target.restore();
		target = null;

		viewportHeight = viewportWidth = 0;
	}

	@Override
	public int getViewportWidth() {
		// Region size from onBeginDrawing, not the target's full viewport.
		return viewportWidth;
	}

	@Override
	public int getViewportHeight() {
		return viewportHeight;
	}

	@Override
	public void drawLine(float x1, float y1, float x2, float y2, IPen2D pen) {
		// Forwarded as is; the target's current transform places these local coordinates.
		target.drawLine(x1, y1, x2, y2, pen);
	}

	@Override
	public void drawRect(float left, float top, float right, float bottom, IPen2D pen) {
		target.drawRect(left, top, right, bottom, pen);
	}

	@Override
	public void fillRect(float left, float top, float right, float bottom, IBrush2D brush) {
		target.fillRect(left, top, right, bottom, brush);
	}

	@Override
	public void drawEllipse(float x, float y, float width, float height, IPen2D pen, IBrush2D brush) {
		target.drawEllipse(x, y, width, height, pen, brush);
	}

	@Override
	public void drawEllipse(float x, float y, float width, float height, IPen2D pen) {
		target.drawEllipse(x, y, width, height, pen);
	}

	@Override
	public void drawEllipse(float x, float y, float width, float height, IBrush2D brush) {
		target.drawEllipse(x, y, width, height, brush);
	}

	@Override
	public void drawSprite(ITexture2D texture, float x, float y) {
		target.drawSprite(texture, x, y);
	}

	@Override
	public void drawSprite(ITexture2D texture, float x, float y, float opacity) {
		target.drawSprite(texture, x, y, opacity);
	}

	@Override
	public void dispose() {
		// Intentionally empty; onEndDrawing releases the wrapped context.
	}

	@Override
	public IPathDrawingContext beginLine(IPen2D pen, float x1, float y1) {
		return target.beginLine(pen, x1, y1);
	}

	@Override
	public IPathDrawingContext beginTrianglesStrip(IBrush2D brush, float x1, float y1) {
		return target.beginTrianglesStrip(brush, x1, y1);
	}

	@Override
	public void drawLines(float[] lines, int offset, int count, IPen2D pen) {
		target.drawLines(lines, offset, count, pen);
	}

	@Override
	public void drawLinesStrip(float[] linesStrip, int offset, int count, IPen2D pen) {
		target.drawLinesStrip(linesStrip, offset, count, pen);
	}

	@Override
	public void drawTrianglesStrip(float[] polygon, int offset, int count, IBrush2D brush) {
		target.drawTrianglesStrip(polygon, offset, count, brush);
	}

	@Override
	public void drawSprites(ITexture2D texture, float[] points, int offset, int count) {
		target.drawSprites(texture, points, offset, count);
	}

	@Override
	public void drawSprites(ITexture2D texture, float[] points, int offset, int count, float opacity) {
		target.drawSprites(texture, points, offset, count, opacity);
	}

	@Override
	public void drawRects(float[] source, int offset, int count, IPen2D pen) {
		target.drawRects(source, offset, count, pen);
	}

	@Override
	public void fillRects(float[] source, int offset, int count, IBrush2D brush) {
		target.fillRects(source, offset, count, brush);
	}

	@Override
	public void drawEllipses(float[] source, int offset, int count, float w, float h, IPen2D pen, IBrush2D brush) {
		target.drawEllipses(source, offset, count, w, h, pen, brush);
	}

	@Override
	public void drawEllipses(float[] source, int offset, int count, float w, float h, IPen2D pen) {
		target.drawEllipses(source, offset, count, w, h, pen);
	}

	@Override
	public void drawEllipses(float[] source, int offset, int count, float w, float h, IBrush2D brush) {
		target.drawEllipses(source, offset, count, w, h, brush);
	}

	@Override
	public void drawTexture(ITexture2D texture, float x1, float y1, float x2, float y2) {
		target.drawTexture(texture, x1, y1, x2, y2);
	}

	@Override
	public void drawTexture(ITexture2D texture, float x1, float y1, float x2, float y2, float opacity) {
		target.drawTexture(texture, x1, y1, x2, y2, opacity);
	}

	@Override
	public void drawTexture(ITexture2D texture, float[] source, int offset, int count) {
		target.drawTexture(texture, source, offset, count);
	}

	@Override
	public void drawTexture(ITexture2D texture, float[] source, int offset, int count, float opacity) {
		target.drawTexture(texture, source, offset, count, opacity);
	}

	@Override
	public void setTexturePixels(IPixelTexture2D texture, int[] data, int offset) {
		target.setTexturePixels(texture, data, offset);
	}

	@Override
	public void setTexturePixels(IPixelTexture2D texture, int xOffset, int yOffset, int stride, int stripeHeight, int[] data, int offset) {
		target.setTexturePixels(texture, xOffset, yOffset, stride, stripeHeight, data, offset);
	}

	@Override
	public void drawCanvasTexture(ICanvasTexture2D texture, Action1<Canvas> onDrawingCallback) {
		target.drawCanvasTexture(texture, onDrawingCallback);
	}

	@Override
	public void clear() {
		target.clear();
	}

	@Override
	public void translate(float dx, float dy) {
		// Stacks on top of the region transform and is undone, at the latest, by the restore in
		// onEndDrawing.
		target.translate(dx, dy);
	}

	@Override
	public void scale(float sx, float sy) {
		target.scale(sx, sy);
	}

	@Override
	public void rotate(float degrees) {
		target.rotate(degrees);
	}

	@Override
	public void setClipRect(float left, float top, float right, float bottom) {
		target.setClipRect(left, top, right, bottom);
	}

	@Override
	public void save() {
		target.save();
	}

	@Override
	public void restore() {
		// An unmatched restore here would pop the save made by onBeginDrawing and remove the
		// region transform for the rest of the pass.
		target.restore();
	}

	@Override
	public void drawText(IFont font, float x, float y, int color, String text) {
		target.drawText(font, x, y, color, text);
	}

	@Override
	public ITextDrawingContext beginTextDrawing(IFont font, int color) {
		return target.beginTextDrawing(font, color);
	}
}
