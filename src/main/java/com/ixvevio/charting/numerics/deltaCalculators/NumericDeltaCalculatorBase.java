/*
 * Converts the Comparable bounds to doubles and checks each one with Guard.argumentIsRealNumber.
 * It then hands them to the subclass hook. The interface's maxTicks and divisions positions arrive
 * here named maxLabels and maxTicks.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.Guard;

public abstract class NumericDeltaCalculatorBase implements IDeltaCalculator {

    @Override
    public IAxisDelta getDeltaFromRange(Comparable min, Comparable max, int maxLabels, int maxTicks) {
        final double minVal = ComparableUtil.toDouble(min);
        final double maxVal = ComparableUtil.toDouble(max);

        Guard.argumentIsRealNumber(minVal);
        Guard.argumentIsRealNumber(maxVal);

        return calculateDeltaInternal(minVal, maxVal, maxLabels, maxTicks);
    }

    protected abstract IAxisDelta calculateDeltaInternal(double min, double max, int maxLabels,
                                                         int maxTicks);
}
