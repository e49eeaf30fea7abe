/*
 * Label provider for LogarithmicNumericAxis axes, defaulting to a LogarithmicNumericLabelFormatter
 * so the axis notation picks the label style.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.LogarithmicNumericAxis;

public class LogarithmicNumericLabelProvider extends FormatterLabelProviderBase
{
	public LogarithmicNumericLabelProvider()
	{
		this(new LogarithmicNumericLabelFormatter());
	}

	public LogarithmicNumericLabelProvider(ILabelFormatter formatter)
	{
		super(LogarithmicNumericAxis.class, formatter);
	}
}
