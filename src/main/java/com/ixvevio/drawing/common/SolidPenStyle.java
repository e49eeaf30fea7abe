/*
 * A single-colour stroke style, compared by its stroke settings plus its colour.
 */
package com.ixvevio.drawing.common;

import android.graphics.Color;

public class SolidPenStyle extends PenStyle {
	/**
	 * The default is white, one pixel wide, antialiased and solid, since a null dash array gives a
	 * solid line.
	 */
	public static final SolidPenStyle DEFAULT_PEN_STYLE = new SolidPenStyle(Color.WHITE, true, 1f, null);

	public final int color;

	public SolidPenStyle(int color, boolean antiAliasing, float thickness, float[] strokeDashArray) {
		super(antiAliasing, thickness, strokeDashArray);
		this.color = color;
	}

	@Override
	public int getColor() {
		return color;
	}

	@Override
	public boolean isVisible() {
		// The pen is hidden when its thickness is not positive or its colour is fully transparent.
		return thickness > 0 && Color.alpha(color) != 0;
	}

	@Override
	public boolean equals(Object o) {
		// super.equals checks that the classes match first, so the cast is safe.
		return super.equals(o) && color == ((SolidPenStyle) o).color;
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + color;
	}
}
