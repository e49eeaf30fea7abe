/*
 * Places date ticks at whole multiples of the deltas, in milliseconds. The delta-based base class
 * sets the visible range and deltas, and updateTicks truncates them to long. Major and minor
 * passes both step through DateUtil. Each loop stops at the range end or when DateUtil reports
 * that adding the delta is not valid.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.deltaCalculators.DateDeltaCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.DateUtil;
import com.ixvevio.data.model.SciListUtil;
import com.ixvevio.data.numerics.SearchMode;

public class DateTickProvider extends DeltaTickProvider {
	private final DateUtil dateUtil = new DateUtil();
	
	public DateTickProvider() {
		super(DateDeltaCalculator.instance());
	}

	@Override
	protected void updateTicks(DoubleValues minorTicks, DoubleValues majorTicks) {
		addMajorTicks(majorTicks, (long)currentVisibleRangeMin, (long)currentVisibleRangeMax, (long)currentMajorDelta);
		addMinorTicks(minorTicks, (long)currentVisibleRangeMin, (long)currentVisibleRangeMax, (long)currentMinorDelta, (long)currentMajorDelta);
	}
	
	private void addMajorTicks(final DoubleValues ticks, long minValue, long maxValue, long delta) {
		// Starts at the first multiple of delta at or above the range minimum.
		long val = roundUp(minValue, delta);
		
		while (val <= maxValue && dateUtil.isAdditionValid(val, delta)) {
			// An exact search skips values already in the list, so repeated values are added only
			// once.
			final int idx = SciListUtil.instance().findIndex(ticks.getItemsArray(), 0, ticks.size(), false, val, SearchMode.Exact);
			if (idx == -1) {
				ticks.add(val);
			}
			
			val = addDelta(val, delta);
		}
	}
	
	private void addMinorTicks(final DoubleValues ticks, final long minValue, final long maxValue, final long subDelta, final long delta) {
		long val = minValue;
		// A minimum that already falls on the minor step is kept as the starting point.
		if (!isDivisibleBy(val, subDelta)) {
			val = roundUp(val, subDelta);
		}
		
		while (val <= maxValue && dateUtil.isAdditionValid(val, subDelta)) {
			// Skips positions that coincide with major ticks, and the two range ends, so minors
			// only fill the space between majors.
			if (!isDivisibleBy(val, delta) && val != maxValue && val != minValue) {
				ticks.add(val);
			}
			
			val = addDelta(val, subDelta);
		}
	}
	
	protected long roundUp(long value, long delta) {
		return dateUtil.roundUp(value, delta);
	}
	
	protected long addDelta(long value, long delta) {
		return dateUtil.addDelta(value, delta);
	}
	
	protected boolean isDivisibleBy(long value, long delta) {
		return dateUtil.isDivisibleBy(value, delta);
	}
	
	
}
