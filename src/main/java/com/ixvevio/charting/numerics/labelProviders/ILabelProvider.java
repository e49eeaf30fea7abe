/*
 * Axis provider that formats tick and cursor labels and exposes the formatted major tick labels.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.numerics.IAxisProviderBase;

import java.util.List;

public interface ILabelProvider extends IAxisProviderBase
{
	CharSequence formatLabel(Comparable dataValue);

	CharSequence formatCursorLabel(Comparable dataValue);

	List getFormattedTickLabels();
}
