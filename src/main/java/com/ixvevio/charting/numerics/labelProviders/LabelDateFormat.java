package com.ixvevio.charting.numerics.labelProviders;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A date pattern used to format axis labels, over a SimpleDateFormat whose locale and time zone it
 * keeps.
 */
public class LabelDateFormat
{
	private final SimpleDateFormat format;

	public LabelDateFormat(SimpleDateFormat format)
	{
		this.format = format;
	}

	public void setFormat(String pattern)
	{
		applyPattern(pattern);
	}

	public void applyPattern(String pattern)
	{
		format.applyPattern(pattern);
	}

	public String format(Date date)
	{
		return format.format(date);
	}
}
