/*
 * Turns axis values into tick and cursor label text, configured from an axis.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.IAxis;

public interface ILabelFormatter
{
	void update(IAxis axis);

	CharSequence formatLabel(Comparable dataValue);

	CharSequence formatCursorLabel(Comparable dataValue);
}
