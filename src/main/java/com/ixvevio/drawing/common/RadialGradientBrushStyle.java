package com.ixvevio.drawing.common;

import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.Arrays;

/**
 * A radial gradient around (centerX, centerY), given in units of the filled rectangle (0..1); the
 * radius is in units of the rectangle's shorter side. stops may be null for evenly spaced colors.
 */
public class RadialGradientBrushStyle extends BrushStyle {
	public final float centerX, centerY, radius;
	public final int[] colors;
	public final float[] stops;

	public RadialGradientBrushStyle(float centerX, float centerY, float radius, int[] colors, float[] stops) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.radius = radius;
		this.colors = colors;
		this.stops = stops;
	}

	@Override
	public int getColor() {
		return colors[0];
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public void initPaint(Paint paint, int x, int y, int width, int height) {
		// RadialGradient needs a positive radius, so an empty rectangle gets a one-pixel one.
		final float r = Math.max(radius * Math.min(width, height), 1f);
		paint.setStyle(Paint.Style.FILL);
		paint.setShader(new RadialGradient(x + centerX * width, y + centerY * height, r, colors, stops, Shader.TileMode.CLAMP));
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		RadialGradientBrushStyle that = (RadialGradientBrushStyle) o;

		return Float.compare(that.centerX, centerX) == 0 && Float.compare(that.centerY, centerY) == 0
				&& Float.compare(that.radius, radius) == 0
				&& Arrays.equals(colors, that.colors) && Arrays.equals(stops, that.stops);
	}

	@Override
	public int hashCode() {
		int result = Float.floatToIntBits(centerX);
		result = 31 * result + Float.floatToIntBits(centerY);
		result = 31 * result + Float.floatToIntBits(radius);
		result = 31 * result + Arrays.hashCode(colors);
		result = 31 * result + Arrays.hashCode(stops);
		return result;
	}
}
