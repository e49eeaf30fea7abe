/*
 * Formats logarithmic-axis values as a mantissa, an x, the axis base and a superscript exponent.
 * update reads the base and splits the axis text and cursor patterns at their exponent letter into
 * a mantissa pattern and an exponent pattern. formatWithExponent then splits each value into
 * exponent and mantissa and formats each with its pattern. update must run before any formatting,
 * since the base and its text are set only there.
 */
package com.ixvevio.charting.numerics.labelProviders;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.SuperscriptSpan;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.LogarithmicNumericAxis;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DoubleUtil;

public class LogBaseNumericLabelFormatter implements ILabelFormatter
{
	private final LabelNumberFormat baseFormatter;
	private final LabelNumberFormat textFormatter;
	private final LabelNumberFormat textExponentFormatter;

	private final LabelNumberFormat cursorFormatter;
	private final LabelNumberFormat cursorExponentFormatter;

	private String baseText;
	private double logBase;

	public LogBaseNumericLabelFormatter()
	{
		this.baseFormatter = new LabelNumberFormat("0");
		this.textFormatter = new LabelNumberFormat();
		this.textExponentFormatter = new LabelNumberFormat();
		this.cursorFormatter = new LabelNumberFormat();
		this.cursorExponentFormatter = new LabelNumberFormat();
	}

	@Override
	public void update(IAxis axis)
	{
		update((LogarithmicNumericAxis) axis);
	}

	/**
	 * Lowercase e is searched first, so in a pattern holding both letters the split happens at the
	 * lowercase one, wherever it sits.
	 */
	private static char[] exponentChars = new char[]
			{
					'e', 'E'
			};

	private static int indexOfExponent(String textFormat)
	{
		for (char exponentChar : exponentChars)
		{
			final int index = textFormat.indexOf(exponentChar);
			if (index != -1) return index;
		}

		return -1;
	}


	public void update(LogarithmicNumericAxis axis)
	{
		logBase = axis.getLogarithmicBase();
		// Only a base exactly equal to Math.E is shown as the letter E; other bases use the 0
		// pattern, so base 10 shows as 10.
		baseText = Double.compare(logBase, Math.E) == 0 ? "E" : baseFormatter.format(logBase);

		String textFormat = axis.getTextFormatting();
		setFormatPatterns(textFormat, textFormatter, textExponentFormatter);

		String cursorTextFormat = axis.getCursorTextFormatting();
		setFormatPatterns(cursorTextFormat, cursorFormatter, cursorExponentFormatter);
	}

	private static void setFormatPatterns(String axisFormat, LabelNumberFormat formatter, LabelNumberFormat exponentFormatter)
	{
		int eIndex = indexOfExponent(axisFormat);

		String mantissaFormat = eIndex == -1 ? axisFormat : axisFormat.substring(0, eIndex);
		// For 0.0E+0 the mantissa pattern is 0.0 and the exponent pattern is +0, which becomes
		// +0;-0 so positive exponents carry a plus sign. With no exponent letter the whole pattern
		// is the mantissa and the exponent uses 0.
		String exponentFormat = eIndex == -1 ? "0" : axisFormat.substring(eIndex + 1);

		formatter.setFormat(mantissaFormat);
		if (exponentFormat.startsWith("+"))
		{
			exponentFormatter.setFormat(String.format("%s;%s", exponentFormat, exponentFormat.replace('+', '-')));
		}
		else
		{
			exponentFormatter.setFormat(exponentFormat);
		}
	}

	@Override
	public CharSequence formatLabel(Comparable dataValue)
	{
		return formatWithExponent(dataValue, textFormatter, textExponentFormatter, logBase, baseText);
	}

	@NonNull
	private static CharSequence formatWithExponent(Comparable dataValue, LabelNumberFormat mantissaFormatter, LabelNumberFormat exponentFormatter, double base, String baseText)
	{
		final double value = ComparableUtil.toDouble(dataValue);
		// The log is rounded to 10 decimals before flooring so an exact power does not land one
		// lower through floating-point error. For example, 250 in base 10 gives log 2.398,
		// exponent 2 and mantissa 2.5.
		final double exponent = Math.floor(DoubleUtil.round(DoubleUtil.log(Math.abs(value), base), 10));
		final double mantissa = value / Math.pow(base, exponent);

		String mantissaValue = mantissaFormatter.format(mantissa) + "x";
		String exponentValue = exponentFormatter.format(exponent);

		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(mantissaValue).append(baseText).append(exponentValue);

		final int exponentStart = mantissaValue.length() + baseText.length();
		final int exponentEnd = exponentStart + exponentValue.length();
		builder.setSpan(new SuperscriptSpan(), exponentStart, exponentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return builder;
	}

	@Override
	public CharSequence formatCursorLabel(Comparable dataValue)
	{
		return formatWithExponent(dataValue, cursorFormatter, cursorExponentFormatter, logBase, baseText);
	}
}
