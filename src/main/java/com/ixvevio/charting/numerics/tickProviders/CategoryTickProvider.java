/*
 * Generates ticks for a category axis on the shared delta-based tick provider. isParamsValid
 * stores the raw range bounds in floorMin and ceilMax. It also stores the bounds widened to whole
 * numbers in the inherited visible range fields. updateTicks then fills the major and minor lists
 * through TickGenerator, using the raw bounds.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.deltaCalculators.NumericDeltaCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.data.model.IRange;

public class CategoryTickProvider extends DeltaTickProvider {
	private double floorMin;
	private double ceilMax;
	
	public CategoryTickProvider() {
		super(NumericDeltaCalculator.instance());
	}
	
	@Override
	protected boolean isParamsValid(IRange tickRange, Comparable minorDelta, Comparable majorDelta) {
		guardDeltaValues(tickRange, minorDelta, majorDelta);
		
		currentMinorDelta = ComparableUtil.toDouble(minorDelta);
		currentMajorDelta = ComparableUtil.toDouble(majorDelta);

		this.floorMin = tickRange.getMinAsDouble(); 
		// For example, a range of 2.3..7.8 stores 2 and 8 here, while floorMin and ceilMax keep
		// 2.3 and 7.8.
		currentVisibleRangeMin = Math.floor(floorMin);
		
		this.ceilMax = tickRange.getMaxAsDouble();
		currentVisibleRangeMax = Math.ceil(ceilMax);
		
		// Requires a major delta of at least 1e-13, where the base class checks the minor delta.
		return DoubleUtil.isRealNumber(currentMinorDelta) && DoubleUtil.isRealNumber(currentVisibleRangeMax)
				&& DoubleUtil.isRealNumber(currentVisibleRangeMin) && Double.compare(currentMajorDelta, 1e-13) >= 0;
	}

	@Override
	protected void updateTicks(DoubleValues minorTicks, DoubleValues majorTicks) {
		TickGenerator.addFilteredTicks(majorTicks, floorMin, ceilMax, currentMajorDelta, currentMajorDelta);
		// The major delta is passed as the last argument for both calls, and the raw unrounded
		// bounds are used.
		TickGenerator.addFilteredTicks(minorTicks, floorMin, ceilMax, currentMinorDelta, currentMajorDelta);
	}
}
