/*
 * Chooses the formatter for a numeric axis from its notation. Normalized and E give scientific
 * labels with or without x10, and every other notation, LogarithmicBase included, gives plain
 * number labels.
 */
package com.ixvevio.charting.numerics.labelProviders;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.axes.ScientificNotation;

/**
 * {@link ILabelFormatter} that works with {@link com.ixvevio.charting.visuals.axes.NumericAxis}
 *
 */
public class NumericLabelFormatter extends NumericLabelFormatterBase
{
	@Override
	@NonNull
	protected ILabelFormatter createLabelFormatterFor(@NonNull ScientificNotation notation)
	{
		switch (notation)
		{
			case Normalized:
				return new ScientificNumericLabelFormatter(true);
			case E:
				return new ScientificNumericLabelFormatter(false);
			default:
				return new SimpleNumericLabelFormatter();
		}
	}
}
