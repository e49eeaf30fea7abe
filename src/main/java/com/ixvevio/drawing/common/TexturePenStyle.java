/*
 * Strokes take their colour from the texture brush they wrap. Visibility depends only on
 * thickness. Equality and hash extend the base pen's with that brush.
 */
package com.ixvevio.drawing.common;

/**
 * Strokes with a bitmap; the canvas pen stretches it over the whole canvas.
 */
public class TexturePenStyle extends PenStyle {
	public final TextureBrushStyle textureBrushStyle;

	public TexturePenStyle(TextureBrushStyle textureBrushStyle, boolean antiAliasing, float thickness, float[] strokeDashArray) {
		super(antiAliasing, thickness, strokeDashArray);
		this.textureBrushStyle = textureBrushStyle;
	}

	@Override
	public int getColor() {
		return textureBrushStyle.getColor();
	}

	@Override
	public boolean isVisible() {
		return thickness > 0;
	}

	/**
	 * The cast follows super.equals(o) in the && chain, so it runs only once the base comparison
	 * has passed.
	 */
	@Override
	public boolean equals(Object o) {
		return super.equals(o) && textureBrushStyle.equals(((TexturePenStyle) o).textureBrushStyle);
	}

	@Override
	public int hashCode() {
		// The brush's hash is folded in with the same 31 multiplier pattern, so pens that are
		// equal by equals() hash alike.
		return 31 * super.hashCode() + textureBrushStyle.hashCode();
	}
}
