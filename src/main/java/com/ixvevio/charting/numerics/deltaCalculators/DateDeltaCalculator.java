package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.ComparableUtil;

/**
 * Delta calculator for date axes. Dates are counted in milliseconds, the unit of the interval
 * table.
 */
public class DateDeltaCalculator extends DateDeltaCalculatorBase {
    private static DateDeltaCalculator sharedInstance;

    public static DateDeltaCalculator instance() {
        if (sharedInstance == null) {
            sharedInstance = new DateDeltaCalculator();
        }
        return sharedInstance;
    }

    private DateDeltaCalculator() {
    }

    @Override
    protected long getTicks(Comparable dateTime) {
        return (long) ComparableUtil.toDouble(dateTime);
    }
}
