/*
 * Holds one delegate formatter, picked by the subclass for the axis' ScientificNotation, and
 * forwards all calls to it. The constructor starts with None and calls createLabelFormatterFor
 * before any subclass constructor body runs, so implementations cannot rely on their own fields.
 */
package com.ixvevio.charting.numerics.labelProviders;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.axes.ScientificNotation;

public abstract class NumericLabelFormatterBase implements ILabelFormatter
{
	private ScientificNotation notation;
	private ILabelFormatter formatter;

	protected NumericLabelFormatterBase()
	{
		this.notation = ScientificNotation.None;
		this.formatter = createLabelFormatterFor(notation);
	}

	@Override
	public void update(IAxis axis)
	{
		update((NumericAxis) axis);
	}

	public void update(NumericAxis axis)
	{
		final ScientificNotation axisNotation = axis.getScientificNotation();
		// The delegate is replaced only when the notation changes, and the update call below then
		// configures it in the same pass.
		if (notation != axisNotation)
		{
			formatter = createLabelFormatterFor(axisNotation);
			notation = axisNotation;
		}

		formatter.update(axis);
	}

	@Override
	public final CharSequence formatLabel(Comparable dataValue)
	{
		return formatter.formatLabel(dataValue);
	}

	@Override
	public final CharSequence formatCursorLabel(Comparable dataValue)
	{
		return formatter.formatCursorLabel(dataValue);
	}

	@NonNull
	protected abstract ILabelFormatter createLabelFormatterFor(@NonNull ScientificNotation notation);
}
