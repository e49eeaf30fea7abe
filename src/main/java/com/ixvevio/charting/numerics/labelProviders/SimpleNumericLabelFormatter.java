/*
 * Formats numbers with two number patterns, one for tick labels and one for cursor labels. Both
 * are taken from a NumericAxis on update and applied to each value after converting it to a
 * double.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.StringUtil;

public class SimpleNumericLabelFormatter implements ILabelFormatter
{
	private final LabelNumberFormat textFormatter;
	private final LabelNumberFormat cursorFormatter;

	@Override
	public void update(IAxis axis)
	{
		update((NumericAxis) axis);
	}

	public void update(NumericAxis axis)
	{
		final String textFormat = axis.getTextFormatting();
		final String cursorTextFormat = axis.getCursorTextFormatting();

		// An empty or missing text pattern falls back to 0.###, and an empty cursor pattern falls
		// back to the text pattern. So an empty text pattern with cursor pattern 0.00 gives 0.###
		// for ticks and 0.00 for the cursor.
		String defaultFormat = StringUtil.isNullOrEmpty(textFormat) ? "0.###" : textFormat;

		if (StringUtil.isNullOrEmpty(cursorTextFormat))
		{
			textFormatter.setFormat(defaultFormat);
			cursorFormatter.setFormat(defaultFormat);
		}
		else
		{
			textFormatter.setFormat(defaultFormat);
			cursorFormatter.setFormat(cursorTextFormat);
		}
	}

	public SimpleNumericLabelFormatter()
	{
		this.textFormatter = new LabelNumberFormat();
		this.cursorFormatter = new LabelNumberFormat();
	}

	@Override
	public CharSequence formatLabel(Comparable dataValue)
	{
		return textFormatter.format(ComparableUtil.toDouble(dataValue));
	}

	@Override
	public CharSequence formatCursorLabel(Comparable dataValue)
	{
		return cursorFormatter.format(ComparableUtil.toDouble(dataValue));
	}
}
