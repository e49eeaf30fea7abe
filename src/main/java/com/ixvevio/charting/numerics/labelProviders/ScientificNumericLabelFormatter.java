/*
 * Formats numbers with the plain number patterns, then restyles any exponent letter in the result
 * as a superscript exponent. When normalized is set the letter becomes x10; otherwise it is kept.
 */
package com.ixvevio.charting.numerics.labelProviders;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.SuperscriptSpan;

import androidx.annotation.NonNull;

public class ScientificNumericLabelFormatter extends SimpleNumericLabelFormatter
{
	private final boolean normalized;

	public ScientificNumericLabelFormatter(boolean normalized)
	{
		this.normalized = normalized;
	}

	@Override
	public CharSequence formatLabel(Comparable dataValue)
	{
		CharSequence value = super.formatLabel(dataValue);

		return applyExponentSpan(value, normalized);
	}

	@NonNull
	private static CharSequence applyExponentSpan(CharSequence value, boolean normalized)
	{
		// Only the first e or E is used; text without either is returned unchanged.
		int index = indexOfExponent(value);
		if (index != -1)
		{
			SpannableStringBuilder sb = new SpannableStringBuilder();
			CharSequence mantissa = value.subSequence(0, index);
			CharSequence exponent = value.subSequence(index + 1, value.length());
			// If the plain text is 1.5E3, normalized output is 1.5x10 with a superscript 3;
			// otherwise it is 1.5E with a superscript 3.
			CharSequence spanner = normalized ? "x10" : String.valueOf(value.charAt(index));

			sb.append(mantissa).append(spanner).append(exponent);

			int exponentIndex = mantissa.length() + spanner.length();
			int lastIndex = exponentIndex + exponent.length();
			// The span covers only the exponent characters after the mantissa and the connector.
			sb.setSpan(new SuperscriptSpan(), exponentIndex, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			value = sb;
		}
		return value;
	}

	private static int indexOfExponent(CharSequence value)
	{
		final int length = value.length();
		for (int i = 0; i < length; i++)
		{
			char c = value.charAt(i);
			if (c == 'e' || c == 'E')
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public CharSequence formatCursorLabel(Comparable dataValue)
	{
		CharSequence value = super.formatCursorLabel(dataValue);

		return applyExponentSpan(value, normalized);
	}
}
