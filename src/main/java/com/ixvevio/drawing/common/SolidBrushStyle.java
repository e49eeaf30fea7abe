/*
 * A single-colour fill; it is visible unless fully transparent, and its ARGB colour is both its
 * equality and its hash.
 */
package com.ixvevio.drawing.common;

import android.graphics.Color;
import android.graphics.Paint;

public class SolidBrushStyle extends BrushStyle {
	public final int color;

	public SolidBrushStyle(int color) {
		this.color = color;
	}

	@Override
	public int getColor() {
		return color;
	}

	@Override
	public boolean isVisible() {
		// Only the alpha is checked, so any opaque or partly transparent colour counts as visible.
		return Color.alpha(color) != 0;
	}

	/**
	 * A solid fill ignores the rectangle.
	 */
	@Override
	public void initPaint(Paint paint, int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.FILL);
		// A shader left from an earlier gradient would override the colour on a reused paint, so
		// it is cleared.
		paint.setShader(null);
		paint.setColor(color);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		return color == ((SolidBrushStyle) o).color;
	}

	@Override
	public int hashCode() {
		return color;
	}
}
