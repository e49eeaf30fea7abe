/*
 * Base for tick providers that space ticks by a major and a minor delta. update takes the deltas
 * from the delta calculator when the axis uses auto ticks, or from the axis otherwise.
 * isParamsValid stores them in the shared fields and checks them. If they pass, the inherited
 * update runs; if not, the tick list is cleared. Culling priorities rank each tick by how many
 * powers of two divide its major-tick index.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.deltaCalculators.IAxisDelta;
import com.ixvevio.charting.numerics.deltaCalculators.IDeltaCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.IRange;

public abstract class DeltaTickProvider extends TickProvider {
	/**
	 * A tick index divisible by more of these factors gets a higher priority.
	 */
	private static final int[] cullingFactors = new int[]{2, 4, 8, 16, 32};
	
	/**
	 * Filled by isParamsValid before the inherited update runs; subclasses read these fields in
	 * updateTicks.
	 */
	protected double currentMinorDelta;
	protected double currentMajorDelta;
	
	protected double currentVisibleRangeMin;
	protected double currentVisibleRangeMax;
	
	/////////////////////////////////////////////////////
	//	private fields
	////////////////////////////////////////////////////
	private final IDeltaCalculator deltaCalculator;
	
	/////////////////////////////////////////////////////
	//	constructor
	////////////////////////////////////////////////////
	protected DeltaTickProvider(final IDeltaCalculator deltaCalculator) {
		this.deltaCalculator = deltaCalculator;
	}
	
	@Override
	public final void update() {
		Guard.notNull(axis, "axis");
		final IRange visibleRange = axis.getVisibleRange();
		
		// Calculate Deltas
		Comparable majorDelta;
		Comparable minorDelta;
		// With auto ticks the deltas come from the visible range, the minors-per-major count and
		// the maximum tick count; otherwise the axis's fixed deltas are used.
		if (axis.getAutoTicks()) {
			final int minorsPerMajor = axis.getMinorsPerMajor();
			final int maxAutoTicks = axis.getMaxAutoTicks();
			
			final IAxisDelta axisDelta = deltaCalculator.getDeltaFromRange(visibleRange.getMin(), visibleRange.getMax(), minorsPerMajor, maxAutoTicks);
			
			majorDelta = axisDelta.getMajorDelta();
			minorDelta = axisDelta.getMinorDelta();
		} else {
			majorDelta = axis.getMajorDelta();
			minorDelta = axis.getMinorDelta();
		}

		if (isParamsValid(visibleRange, minorDelta, majorDelta)) {
			super.update();
		} else {
			// Invalid ranges or deltas leave no ticks, rather than stale ones from an earlier
			// update.
			getTicks().clear();
		}
	}

	protected boolean isParamsValid(IRange tickRange, Comparable minorDelta, Comparable majorDelta) {
		guardDeltaValues(tickRange, minorDelta, majorDelta);
		
		currentMinorDelta = ComparableUtil.toDouble(minorDelta);
		currentMajorDelta = ComparableUtil.toDouble(majorDelta);
		
		currentVisibleRangeMin = tickRange.getMinAsDouble();
		currentVisibleRangeMax = tickRange.getMaxAsDouble();
		
		// A minor delta below 1e-13, or a NaN or infinite value, fails the check, which keeps the
		// tick loops from stepping near zero.
		return DoubleUtil.isRealNumber(currentMinorDelta) && DoubleUtil.isRealNumber(currentVisibleRangeMax)
				&& DoubleUtil.isRealNumber(currentVisibleRangeMin) && Double.compare(currentMinorDelta, 1e-13) >= 0;
	}
	
	protected final void guardDeltaValues(final IRange tickRange, final Comparable minorDelta, final Comparable majorDelta) {
		Guard.notNull(tickRange, "tickRange");
		Guard.isTrue(tickRange.getIsMinMaxValid(), "tickRange has invalid min and max values");
		Guard.notNull(minorDelta, "minorDelta");
		Guard.notNull(majorDelta, "majorDelta");
	}

	@Override
	protected boolean isFirstMajorTickEven(DoubleValues values) {
		// An empty list counts as even.
		return values.size() <= 0 || getMajorTickIndex(values.get(0)) % 2 == 0;
	}
	
	protected int getMajorTickIndex(double value) {
		// Counts how many major deltas the value lies from zero.
		double result = value / ComparableUtil.toDouble(currentMajorDelta);
		// Large quotients are folded back below Integer.MAX_VALUE. For example, 3 × MAX_VALUE + 10
		// becomes about 10 before the int cast. Negative quotients are not folded.
		if(result >= Integer.MAX_VALUE){
			double subValue = result / Integer.MAX_VALUE;
			result = (subValue - (int)subValue) * Integer.MAX_VALUE;
		}
		
		return (int)DoubleUtil.roundOff(result);
	}
	
	@Override
	protected void updateCullingPriorities(IntegerValues priorities, DoubleValues ticks) {
		for (int i = 0, count = ticks.size(); i < count; i++) {
			final int priority = getCullingPriority(ticks.get(i));
			priorities.add(priority);
		}
	}
	
	private int getCullingPriority(double tick) {
		return countDivisibleFactors(getMajorTickIndex(tick));
	}
	
	private int countDivisibleFactors(int tickIndex) {
		int count = 0;
		for (int factor : cullingFactors) {
			// For example, index 8 counts 2, 4 and 8, giving 3; index 0 gives all 5; any odd index
			// gives 0.
			if (tickIndex % factor == 0) {
				count++;
			}
		}
		return count;
	}
}
