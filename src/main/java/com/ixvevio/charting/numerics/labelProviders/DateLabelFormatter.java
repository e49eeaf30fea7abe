/*
 * Formats values as dates with two patterns, one for tick labels and one for cursor labels, both
 * read from a DateAxis on update. Each LabelDateFormat is locked on itself in both update and
 * format, so a label is never produced while its pattern is being replaced.
 */
package com.ixvevio.charting.numerics.labelProviders;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.axes.DateAxis;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateLabelFormatter implements ILabelFormatter
{
	private final LabelDateFormat textFormatter;
	private final LabelDateFormat cursorTextFormatter;

	@Override
	public void update(IAxis axis)
	{
		update((DateAxis) axis);
	}

	public DateLabelFormatter()
	{
		// Both defaults use the device's default locale and the same pattern that update falls
		// back to.
		this(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()), new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()));
	}

	public DateLabelFormatter(@NonNull Locale locale, @NonNull TimeZone tz)
	{
		this(DateFormatFactory.createSimpleDateFormat("dd MMM yyyy", locale, tz), DateFormatFactory.createSimpleDateFormat("dd MMM yyyy", locale, tz));
	}

	public DateLabelFormatter(@NonNull SimpleDateFormat textFormatter, @NonNull SimpleDateFormat cursorFormatter)
	{
		this.textFormatter = new LabelDateFormat(textFormatter);
		this.cursorTextFormatter = new LabelDateFormat(cursorFormatter);
	}

	public void update(DateAxis axis)
	{
		String textFormat = axis.getTextFormatting();
		String cursorFormat = axis.getCursorTextFormatting();

		// An axis with no text pattern gets dd MMM yyyy. An axis with no cursor pattern reuses the
		// text pattern, so text HH:mm with an empty cursor pattern gives HH:mm for both.
		if (StringUtil.isNullOrEmpty(textFormat))
		{
			textFormat = "dd MMM yyyy";
		}
		if (StringUtil.isNullOrEmpty(cursorFormat))
		{
			cursorFormat = textFormat;
		}

		synchronized (textFormatter)
		{
			textFormatter.setFormat(textFormat);
		}

		synchronized (cursorTextFormatter)
		{
			cursorTextFormatter.setFormat(cursorFormat);
		}
	}

	@Override
	public CharSequence formatLabel(Comparable dataValue)
	{
		synchronized (textFormatter)
		{
			return textFormatter.format(ComparableUtil.toDate(dataValue));
		}
	}

	@Override
	public CharSequence formatCursorLabel(Comparable dataValue)
	{
		synchronized (cursorTextFormatter)
		{
			return cursorTextFormatter.format(ComparableUtil.toDate(dataValue));
		}
	}
}
