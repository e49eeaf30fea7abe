package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.core.model.DoubleValues;

/**
 * Tick provider for numeric axes: majors at multiples of the major delta, minors at multiples of
 * the minor delta that are not majors.
 */
public class NumericTickProvider extends NumericTickProviderBase {
	@Override
	protected void updateTicks(DoubleValues minorTicks, DoubleValues majorTicks) {
		TickGenerator.addFilteredTicks(majorTicks, currentVisibleRangeMin, currentVisibleRangeMax, currentMajorDelta, currentMajorDelta);
		TickGenerator.addFilteredTicks(minorTicks, currentVisibleRangeMin, currentVisibleRangeMax, currentMinorDelta, currentMajorDelta);
	}
}
