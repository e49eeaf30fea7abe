package com.ixvevio.drawing.common;

import android.graphics.Paint;

/**
 * Fill settings. initPaint maps the fill over the rectangle at x, y with the given width and
 * height.
 */
public abstract class BrushStyle extends Style {
	public abstract int getColor();

	public abstract void initPaint(Paint paint, int x, int y, int width, int height);
}
