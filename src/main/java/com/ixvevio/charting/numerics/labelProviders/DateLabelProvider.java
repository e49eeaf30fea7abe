/*
 * Label provider for DateAxis axes, delegating to a DateLabelFormatter unless another formatter is
 * supplied.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.DateAxis;

public class DateLabelProvider extends FormatterLabelProviderBase
{
	public DateLabelProvider()
	{
		this(new DateLabelFormatter());
	}

	public DateLabelProvider(ILabelFormatter formatter)
	{
		super(DateAxis.class, formatter);
	}
}
