/*
 * Chooses the formatter for a logarithmic axis from its notation. LogarithmicBase gives
 * base-and-exponent labels, Normalized gives x10 scientific labels, E keeps the exponent letter,
 * and any other notation gives plain number labels.
 */
package com.ixvevio.charting.numerics.labelProviders;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.axes.ScientificNotation;

/**
 * {@link ILabelFormatter} that works with {@link com.ixvevio.charting.visuals.axes.LogarithmicNumericAxis}
 *
 */
public class LogarithmicNumericLabelFormatter extends NumericLabelFormatterBase
{
	@Override
	@NonNull
	protected ILabelFormatter createLabelFormatterFor(@NonNull ScientificNotation notation)
	{
		switch (notation)
		{
			case LogarithmicBase:
				return new LogBaseNumericLabelFormatter();
			case Normalized:
				return new ScientificNumericLabelFormatter(true);
			case E:
				return new ScientificNumericLabelFormatter(false);
			default:
				return new SimpleNumericLabelFormatter();
		}
	}
}
