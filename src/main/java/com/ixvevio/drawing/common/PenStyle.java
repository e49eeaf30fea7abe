package com.ixvevio.drawing.common;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import java.util.Arrays;

/**
 * Stroke settings shared by all pens. Subclasses supply the colour; styles are compared by value
 * because they key the asset cache.
 */
public abstract class PenStyle extends Style {
	public final boolean antiAliasing;
	public final float thickness;
	public final float[] strokeDashArray;

	protected PenStyle(boolean antiAliasing, float thickness, float[] strokeDashArray) {
		this.antiAliasing = antiAliasing;
		this.thickness = thickness;
		this.strokeDashArray = strokeDashArray;
	}

	public abstract int getColor();

	/**
	 * Sets the paint up to stroke with this style. A dash array with fewer than two entries draws a
	 * solid line.
	 */
	public void initPaint(Paint paint) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(antiAliasing);
		paint.setStrokeWidth(thickness);
		paint.setColor(getColor());
		paint.setPathEffect(strokeDashArray != null && strokeDashArray.length >= 2 ? new DashPathEffect(strokeDashArray, 0) : null);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		PenStyle that = (PenStyle) o;

		return antiAliasing == that.antiAliasing
				&& Float.compare(that.thickness, thickness) == 0
				&& Arrays.equals(strokeDashArray, that.strokeDashArray);
	}

	@Override
	public int hashCode() {
		int result = antiAliasing ? 1 : 0;
		result = 31 * result + Float.floatToIntBits(thickness);
		result = 31 * result + Arrays.hashCode(strokeDashArray);
		return result;
	}
}
