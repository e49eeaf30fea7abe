/*
 * Base label provider that caches one formatted label per major tick, for subclasses to rebuild
 * after they change how they format.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.numerics.AxisProviderBase;
import com.ixvevio.core.model.DoubleValues;

import java.util.ArrayList;
import java.util.List;

public abstract class LabelProviderBase extends AxisProviderBase implements ILabelProvider
{
	/**
	 * getFormattedTickLabels returns this same list instance, which is cleared and refilled in
	 * place, so a caller's reference sees each rebuild.
	 */
	private final ArrayList formattedTickLabels = new ArrayList();

	protected LabelProviderBase(Class axisType)
	{
		super(axisType);
	}

	@Override
	public final List getFormattedTickLabels()
	{
		return formattedTickLabels;
	}

	protected static void updateFormattedTickLabelsFor(LabelProviderBase provider)
	{
		provider.formattedTickLabels.clear();

		final DoubleValues majorTicks = provider.axis.getTickProvider().getTicks().getMajorTicks();

		final int size = majorTicks.size();
		final double[] values = majorTicks.getItemsArray();
		for (int i = 0; i < size; i++)
		{
			final double tick = values[i];
			// Calls the provider's own formatLabel, so subclass overrides such as category index
			// lookups also apply to tick labels.
			CharSequence tickLabel = provider.formatLabel(tick);
			provider.formattedTickLabels.add(tickLabel);
		}
	}

	@Override
	public abstract void update();

	@Override
	public abstract CharSequence formatLabel(Comparable dataValue);

	@Override
	public abstract CharSequence formatCursorLabel(Comparable dataValue);
}
