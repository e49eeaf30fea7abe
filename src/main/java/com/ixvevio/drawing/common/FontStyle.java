/*
 * Describes text appearance and applies the same typeface, pixel size and colour either to a Paint
 * for canvas drawing or to a TextView.
 */
package com.ixvevio.drawing.common;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Typeface, size in pixels and colour of text. Compared by value, as it keys the asset cache.
 */
public class FontStyle {
	/**
	 * The default style uses Typeface.DEFAULT at 12 pixels in white.
	 */
	public static final FontStyle DEFAULT_FONT_STYLE = new FontStyle(12, Color.WHITE);

	public final Typeface typeface;
	public final float textSize;
	public final int textColor;

	public FontStyle(float textSize, int textColor) {
		this(Typeface.DEFAULT, textSize, textColor);
	}

	public FontStyle(Typeface typeface, float textSize, int textColor) {
		this.typeface = typeface;
		this.textSize = textSize;
		this.textColor = textColor;
	}

	public void initPaint(Paint paint) {
		paint.setAntiAlias(true);
		paint.setTypeface(typeface);
		paint.setTextSize(textSize);
		paint.setColor(textColor);
	}

	public void initTextView(TextView textView) {
		textView.setTypeface(typeface);
		// The size is given in raw pixels so the TextView matches what initPaint gives the Paint,
		// instead of being scaled as sp.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.setTextColor(textColor);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// The exact class must match, so a subclass instance never equals a plain FontStyle.
		if (o == null || getClass() != o.getClass()) return false;

		FontStyle that = (FontStyle) o;

		// Float.compare treats NaN sizes as equal and separates 0 from -0, which is consistent
		// with floatToIntBits in hashCode.
		return Float.compare(that.textSize, textSize) == 0
				&& textColor == that.textColor
				&& (typeface != null ? typeface.equals(that.typeface) : that.typeface == null);
	}

	@Override
	public int hashCode() {
		int result = typeface != null ? typeface.hashCode() : 0;
		result = 31 * result + Float.floatToIntBits(textSize);
		result = 31 * result + textColor;
		return result;
	}
}
