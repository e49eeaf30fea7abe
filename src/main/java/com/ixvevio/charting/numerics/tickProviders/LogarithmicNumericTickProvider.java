/*
 * Places ticks for a logarithmic numeric axis. Major ticks sit at exponents that are multiples of
 * the major delta, found through the axis's logarithmic coordinate calculator. Minor ticks are
 * spread evenly inside each major interval. attachTo must run before updateTicks, because it casts
 * the attached axis to a logarithmic axis that updateTicks reads. Culling indexes are computed
 * from exponents rather than raw values.
 */
package com.ixvevio.charting.numerics.tickProviders;

import androidx.annotation.NonNull;

import com.ixvevio.charting.numerics.coordinateCalculators.ILogarithmicCoordinateCalculator;
import com.ixvevio.charting.numerics.deltaCalculators.LogarithmicDeltaCalculator;
import com.ixvevio.charting.visuals.axes.ILogarithmicNumericAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;

public class LogarithmicNumericTickProvider extends DeltaTickProvider {
	ILogarithmicNumericAxis logAxis;
	
	public LogarithmicNumericTickProvider() {
		super(LogarithmicDeltaCalculator.instance());
	}
	
	@Override
	public void attachTo(@NonNull IServiceContainer serviceContainer) {
		super.attachTo(serviceContainer);
		// Attaching to an axis that is not logarithmic fails here rather than later in
		// updateTicks.
		logAxis = Guard.instanceOfAndNotNull(axis, ILogarithmicNumericAxis.class);		
    }
	
	@Override
	protected void updateTicks(DoubleValues minorTicks, DoubleValues majorTicks) {
		final ILogarithmicCoordinateCalculator calc = (ILogarithmicCoordinateCalculator)logAxis.getCurrentCoordinateCalculator();
		final double base = logAxis.getLogarithmicBase();
		
		final double visibleRangeMin = currentVisibleRangeMin;
		final double visibleRangeMax = currentVisibleRangeMax;
		
		final double majorDelta = currentMajorDelta;
		final double minorDelta = currentMinorDelta;
		
		double startValue = visibleRangeMin;
		// The minimum is raised to a power of the base, so the first major tick lands on one.
		if (!DoubleUtil.isPowerOf(visibleRangeMin, base, base)) {
			startValue = DoubleUtil.roundUpPower(visibleRangeMin, base, base);
		}
		
		// Rounding to 10 decimals removes floating error before the divisibility test.
		double val = DoubleUtil.round(calc.toExponent(startValue), 10);
		if (!DoubleUtil.isDivisibleBy(val, majorDelta)) {
			val = DoubleUtil.roundUp(val, majorDelta); 
		}
		
		double max = calc.fromExponent(val);
		int i = 0;
		double exponent = val;
		
		// For example, with base 10, min 3, max 5000 and major delta 1, majors are 10, 100 and
		// 1000; 10000 exceeds the maximum and ends the loop.
		while (max <= visibleRangeMax) {
			if (DoubleUtil.isDivisibleBy(exponent, majorDelta)) {
				majorTicks.add(max);
			}
			i++;
			exponent = i * majorDelta + val;
			max = calc.fromExponent(exponent);
		}
		
		// Used as the ratio between adjacent major ticks.
		final double nextMajor = calc.fromExponent(majorDelta);
		
		i = majorTicks.size();

		if (i > 0) {
			// Walks the intervals from the top down. At i == size the upper bound is one step
			// above the last major; at i == 0 it is the first major, which covers the interval
			// below it. Minor ticks are therefore appended in descending interval order.
			while (i >= 0) {
				double nextScaled;
				if (i < majorTicks.size()) {
					nextScaled = majorTicks.get(i);
				} else {
					nextScaled = majorTicks.get(i - 1) * nextMajor;
				}
				
				// The interval starts one ratio below its upper bound. For example, a bound of 100
				// and a ratio of 10 start at 10; with a minor delta of 1 the step is 10, giving
				// minors 20 to 90.
				double currentScaledMinor = nextScaled / nextMajor;
				// the step stays fixed within one major interval
				final double minorStep = currentScaledMinor * minorDelta;
				
				do {
					currentScaledMinor += minorStep;
					
					if (currentScaledMinor < nextScaled) {
						// Minors outside the visible range are dropped even when their interval is
						// walked.
						if (currentScaledMinor >= visibleRangeMin && currentScaledMinor <= visibleRangeMax) {
							minorTicks.add(currentScaledMinor);
						}
					}
				} while (currentScaledMinor < nextScaled);
				
				i--;
			}
		}
	}
	
	@Override
	protected int getMajorTickIndex(double tick) {
		final ILogarithmicCoordinateCalculator calc = (ILogarithmicCoordinateCalculator)logAxis.getCurrentCoordinateCalculator();
		// Converts the tick to its exponent so the index counts major-delta steps in exponent
		// space.
		final double transformedVisibleRangeMin = calc.toExponent(tick);
		
		return super.getMajorTickIndex(transformedVisibleRangeMin);
	}
}
