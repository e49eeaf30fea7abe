/*
 * Formats category-axis labels, where an axis value is a position in a data series' x-values
 * rather than the value itself. update first reads the x-values and their math helper from the
 * first renderable series whose x-axis id matches this axis. It then asks the subclass for the bar
 * time frame, and finally lets FormatterLabelProviderBase refresh the formatter and tick labels.
 * Label calls round the value to an index, look up the x-value there and pass it to the formatter.
 * The transform methods convert between indices and Date milliseconds.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.model.dataSeries.IXDataSeriesValues;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.CategoryAxisBase;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.utility.NumberUtil;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.numerics.SearchMode;
import com.ixvevio.data.numerics.math.IMath;

import java.util.Date;
import java.util.Objects;

/**
 * Provides labels for a {@link CategoryAxisBase}
 *
 */
public abstract class CategoryLabelProviderBase extends FormatterLabelProviderBase implements ICategoryLabelProvider
{
	/**
	 * Set on each update by the subclass from the current x-values; zero until the first update.
	 */
	private double barTimeFrame;
	/**
	 * Stays null until a matching series with data is found, and is left unchanged on later
	 * updates that find none.
	 */
	private ISmartList xValues;
	private IMath math;

	protected CategoryLabelProviderBase(Class axisType, ILabelFormatter labelFormatter)
	{
		super(axisType, labelFormatter);
	}

	@Override
	public final double getBarTimeFrame()
	{
		return barTimeFrame;
	}

	@Override
	public void update()
	{
		updateXValues((CategoryAxisBase) axis);

		// Runs after updateXValues so the subclass sees the fresh values. It comes before
		// super.update because building tick labels calls formatLabel, which reads xValues.
		barTimeFrame = updateBarTimeFrame((CategoryAxisBase) axis, xValues, math);
		super.update();
	}

	private void updateXValues(CategoryAxisBase axis)
	{
		final IIxveVioSurface parentSurface = axis.getParentSurface();

		if (parentSurface == null || parentSurface.getRenderableSeries() == null)
		{
			return;
		}

		final String axisId = axis.getAxisId();
		final IRenderableSeries series = ListUtil.firstOrDefault(parentSurface.getRenderableSeries(), new Predicate()
		{
			@Override
			public boolean select(Object item)
			{
				return Objects.equals(((IRenderableSeries) item).getXAxisId(), axisId);
			}
		});
		if (series != null && series.hasDataSeries())
		{
			IXDataSeriesValues dataSeries = (IXDataSeriesValues) series.getDataSeries();
			xValues = dataSeries.getXValues();
			math = dataSeries.getXMath();
		}
	}

	@Override
	public CharSequence formatLabel(Comparable dataValue)
	{
		// Rounds to the nearest bar: a tick at 2.6 becomes index 3 and is labeled with the x-value
		// at position 3.
		int index = (int) Math.round(ComparableUtil.toDouble(dataValue));
		return super.formatLabel(indexToValue(index));
	}

	@Override
	public CharSequence formatCursorLabel(Comparable dataValue)
	{
		int index = (int) Math.round(ComparableUtil.toDouble(dataValue));
		return super.formatCursorLabel(indexToValue(index));
	}

	public final int transformDataToIndex(Date dt)
	{
		return transformDataToIndexInternal(dt.getTime(), SearchMode.Nearest, xValues, math);
	}

	protected int transformDataToIndexInternal(double time, SearchMode searchMode, ISmartList dateValues, IMath math)
	{
		return dateValues.findIndex((Comparable) math.fromDouble(time), searchMode);
	}

	public final int transformDataToIndex(Date dt, SearchMode searchMode)
	{
		return transformDataToIndexInternal(dt.getTime(), searchMode, xValues, math);
	}

	@Override
	public final Date transformIndexToData(int index)
	{
		return new Date((long) indexToValue(index));
	}

	private double indexToValue(int index)
	{
		return transformIndexToDataInternal(index, xValues, math);
	}

	protected double transformIndexToDataInternal(int index, ISmartList dateValues, IMath math)
	{
		// Out-of-range indices are clamped to the ends, so with 10 values an index of -2 maps to
		// the first value and 12 to the last.
		index = NumberUtil.constrain(index, 0, dateValues.size() - 1);
		return math.toDouble(dateValues.get(index));
	}

	protected abstract double updateBarTimeFrame(CategoryAxisBase axis, ISmartList xValues, IMath math);
}
