package com.ixvevio.charting.numerics.labelProviders;

import java.text.DecimalFormat;

/**
 * A number pattern used to format axis labels, over a DecimalFormat. A pattern whose exponent is
 * written "E+0" shows the sign of positive exponents too, e.g. "0.##E+0" formats 12345 as
 * "1.23E+4".
 */
public class LabelNumberFormat
{
	private final DecimalFormat format = new DecimalFormat();
	private boolean exponentSignAlwaysShown;

	public LabelNumberFormat()
	{
	}

	public LabelNumberFormat(String pattern)
	{
		setFormat(pattern);
	}

	public void setFormat(String pattern)
	{
		exponentSignAlwaysShown = pattern.contains("E+");
		format.applyPattern(exponentSignAlwaysShown ? pattern.replace("E+", "E") : pattern);
	}

	public String format(double value)
	{
		final String text = format.format(value);
		if (exponentSignAlwaysShown)
		{
			final int index = text.indexOf('E');
			if (index != -1 && index + 1 < text.length() && text.charAt(index + 1) != '-')
			{
				return text.substring(0, index + 1) + '+' + text.substring(index + 1);
			}
		}
		return text;
	}
}
