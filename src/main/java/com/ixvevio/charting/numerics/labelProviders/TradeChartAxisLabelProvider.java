/*
 * Maps category indexes to dates and back for a date category axis, and extends the mapping past
 * the last data point. Indexes outside the data are extrapolated from the last category using the
 * bar time frame, which updateBarTimeFrame supplies. The bar time frame is either the axis's
 * explicit value or an estimate from the data's average spacing.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.CategoryAxisBase;
import com.ixvevio.charting.visuals.axes.CategoryDateAxis;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DateIntervalUtil;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.numerics.SearchMode;
import com.ixvevio.data.numerics.math.IMath;

import java.util.Date;

public class TradeChartAxisLabelProvider extends CategoryLabelProviderBase {
	
	public TradeChartAxisLabelProvider(){
		this(new TradeChartAxisLabelFormatter());
	}
	
	public TradeChartAxisLabelProvider(final ILabelFormatter labelFormatter) {
		super(CategoryDateAxis.class, labelFormatter);
	}

	@Override
	protected double updateBarTimeFrame(CategoryAxisBase axis, ISmartList dataCategories, IMath math) {
		return updateBarTimeFrame((CategoryDateAxis) axis, dataCategories, math);
	}

	/**
	 * Converts the axis bar time frame from seconds. A negative axis value asks for an estimate:
	 * the average gap between the first and last category. For example, 5 categories spanning 0 to
	 * 4000 give 4000 / 4 = 1000 per bar.
	 */
	protected double updateBarTimeFrame(CategoryDateAxis axis, ISmartList dataCategories, IMath math) {
		double barTimeFrame = axis.getBarTimeFrame();
		double timeFrame = DateIntervalUtil.fromSeconds(barTimeFrame);
		
		if(barTimeFrame < 0){
			if(dataCategories != null){
				final int count = dataCategories.size();
				if(count > 2){
					final int length = count - 1;
					timeFrame = (ComparableUtil.toDouble((Comparable) dataCategories.get(length)) - ComparableUtil.toDouble((Comparable) dataCategories.get(0))) / length;
				}
			}
			
			// Written as a negated comparison so NaN falls back to 60 seconds as well as zero or
			// negative estimates. Lists of 2 or fewer categories skip the estimate above.
			if(!(timeFrame > 0)){
				timeFrame = DateIntervalUtil.fromSeconds(60);
			}
		}

		return timeFrame;
	}
	
	@Override
	protected double transformIndexToDataInternal(int index, ISmartList dataCategories, IMath math) {
		double value;

		if (!ListUtil.isNullOrEmpty(dataCategories)) {
			final int count = dataCategories.size();
			if (index >= 0 && index < count) {
				value = super.transformIndexToDataInternal(index, dataCategories, math);
			} else {
				// Negative indexes also land here. With count 10, index 12 gives last + 3 frames,
				// and index -1 gives last - 10 frames.
				final double lastValue = super.transformIndexToDataInternal(count - 1, dataCategories, math);
				final double barTimeFrame = getBarTimeFrame();
				value = ComparableUtil.toDate(lastValue).getTime() + ((index  - count + 1) * barTimeFrame);
			}
		} else {
			// Fixed fallback when there is no data to map against.
			value = 3.15555177599999E14;
		}

		return value;
	}

	@Override
	protected int transformDataToIndexInternal(double dataValue, SearchMode searchMode, ISmartList dataCategories, IMath math) {
		int index = super.transformDataToIndexInternal(dataValue, searchMode, dataCategories, math);
		
		if (!ListUtil.isNullOrEmpty(dataCategories)) {
			final int count = dataCategories.size();
			final Date endDate = ComparableUtil.toDate((Comparable) dataCategories.get(count - 1));
			final Date rawValueDate = new Date((long) dataValue);
			// Only values after the last category are extrapolated; the base class result stands
			// otherwise.
			if (rawValueDate.getTime() > endDate.getTime()) {
				final double barTimeFrame = getBarTimeFrame();
				final long diff = rawValueDate.getTime() - endDate.getTime();
				// Gap measured in bars past the last index, then truncated. For example, with
				// count 10 and a gap of 2.5 frames, (int)(2.5 + 9) gives 11.
				index = (int) ((double) diff / barTimeFrame + (double) count - 1.0);
			}
		}
		
		return index;
	}

}
