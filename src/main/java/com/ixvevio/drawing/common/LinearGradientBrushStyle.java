/*
 * Fills the target rectangle with a gradient whose endpoints are scaled from unit space into that
 * rectangle's pixel coordinates. The paint gets a clamped LinearGradient shader. Equality and the
 * hash cover every field and compare the array contents.
 */
package com.ixvevio.drawing.common;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.Arrays;

/**
 * A linear gradient from (x0, y0) to (x1, y1), given in units of the filled rectangle (0..1), so
 * (0, 0, 1, 0) runs from its left edge to its right edge. stops may be null for evenly spaced
 * colors.
 */
public class LinearGradientBrushStyle extends BrushStyle {
	public final float x0, y0, x1, y1;
	public final int[] colors;
	public final float[] stops;

	public LinearGradientBrushStyle(float x0, float y0, float x1, float y1, int[] colors, float[] stops) {
		this.x0 = x0;
		this.y0 = y0;
		this.x1 = x1;
		this.y1 = y1;
		this.colors = colors;
		this.stops = stops;
	}

	@Override
	public int getColor() {
		// The first colour stands for the whole gradient, so an empty colors array throws
		// ArrayIndexOutOfBoundsException.
		return colors[0];
	}

	@Override
	public boolean isVisible() {
		// The colour alpha is not checked, so a gradient always counts as visible.
		return true;
	}

	@Override
	public void initPaint(Paint paint, int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.FILL);
		// For a rectangle at (10, 20) sized 100x50 and the style (0, 0, 1, 0), the gradient runs
		// from (10, 20) to (110, 20); CLAMP extends the end colours beyond those points.
		paint.setShader(new LinearGradient(x + x0 * width, y + y0 * height, x + x1 * width, y + y1 * height, colors, stops, Shader.TileMode.CLAMP));
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		LinearGradientBrushStyle that = (LinearGradientBrushStyle) o;

		// Arrays.equals compares contents, so styles built from separate but equal arrays are
		// treated as the same.
		return Float.compare(that.x0, x0) == 0 && Float.compare(that.y0, y0) == 0
				&& Float.compare(that.x1, x1) == 0 && Float.compare(that.y1, y1) == 0
				&& Arrays.equals(colors, that.colors) && Arrays.equals(stops, that.stops);
	}

	@Override
	public int hashCode() {
		int result = Float.floatToIntBits(x0);
		result = 31 * result + Float.floatToIntBits(y0);
		result = 31 * result + Float.floatToIntBits(x1);
		result = 31 * result + Float.floatToIntBits(y1);
		result = 31 * result + Arrays.hashCode(colors);
		result = 31 * result + Arrays.hashCode(stops);
		return result;
	}
}
