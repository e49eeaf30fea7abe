/*
 * Label provider for NumericAxis axes, defaulting to a NumericLabelFormatter chosen by the axis
 * notation.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.NumericAxis;

public class NumericLabelProvider extends FormatterLabelProviderBase
{
	public NumericLabelProvider()
	{
		this(new NumericLabelFormatter());
	}

	public NumericLabelProvider(ILabelFormatter formatter)
	{
		super(NumericAxis.class, formatter);
	}

}
