/*
 * Combines the stroke settings from PenStyle with a radial gradient style; its single colour is
 * the gradient's first colour.
 */
package com.ixvevio.drawing.common;

/**
 * Strokes with a radial gradient; the canvas pen maps it over the whole canvas.
 */
public class RadialGradientPenStyle extends PenStyle {
	public final RadialGradientBrushStyle gradientStyle;

	public RadialGradientPenStyle(RadialGradientBrushStyle gradientStyle, boolean antiAliasing, float thickness, float[] strokeDashArray) {
		super(antiAliasing, thickness, strokeDashArray);
		this.gradientStyle = gradientStyle;
	}

	@Override
	public int getColor() {
		return gradientStyle.getColor();
	}

	@Override
	public boolean isVisible() {
		// A zero or negative thickness hides the pen whatever its gradient.
		return thickness > 0 && gradientStyle.isVisible();
	}

	@Override
	public boolean equals(Object o) {
		// super.equals rejects other classes before this cast, so the cast cannot fail.
		return super.equals(o) && gradientStyle.equals(((RadialGradientPenStyle) o).gradientStyle);
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + gradientStyle.hashCode();
	}
}
