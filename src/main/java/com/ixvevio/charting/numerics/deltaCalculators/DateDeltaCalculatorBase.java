/*
 * Picks tick steps for date axes. Subclasses turn each bound into long ticks through getTicks. The
 * smallest interval in an ascending table that covers the range in the given number of divisions
 * becomes the major step, and the entry two places before it becomes the minor step. A range too
 * wide for the table is measured in whole years and sent to LongDeltaCalculation. So is a range
 * whose major step would be 1 or 2 seconds, which is measured in raw ticks.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.DateIntervalUtil;
import com.ixvevio.data.model.SciListUtil;
import com.ixvevio.data.numerics.SearchMode;

public abstract class DateDeltaCalculatorBase implements IDeltaCalculator {
    private static final long[] tickIntervals = new long[] {DateIntervalUtil.fromSeconds(1), DateIntervalUtil.fromSeconds(2), DateIntervalUtil.fromSeconds(5), DateIntervalUtil.fromSeconds(10),
            DateIntervalUtil.fromSeconds(30), DateIntervalUtil.fromMinutes(1), DateIntervalUtil.fromMinutes(2), DateIntervalUtil.fromMinutes(5), DateIntervalUtil.fromMinutes(10),
            DateIntervalUtil.fromMinutes(30), DateIntervalUtil.fromHours(1), DateIntervalUtil.fromHours(2), DateIntervalUtil.fromHours(4),
            DateIntervalUtil.fromDays(1), DateIntervalUtil.fromDays(2), DateIntervalUtil.fromDays(7), DateIntervalUtil.fromDays(14),
            DateIntervalUtil.fromMonths(1), DateIntervalUtil.fromMonths(3), DateIntervalUtil.fromMonths(6),
            DateIntervalUtil.fromYears(1), DateIntervalUtil.fromYears(2), DateIntervalUtil.fromYears(5), DateIntervalUtil.fromYears(10)};

    public IAxisDelta getDeltaFromRange(Comparable min, Comparable max, int maxTicks) {
        // Eight divisions are used when the caller does not give a count.
        return getDeltaFromRange(min, max, maxTicks, 8);
    }

    @Override
    public IAxisDelta getDeltaFromRange(Comparable min, Comparable max, int maxTicks, int divisions) {
        return computeDelta(getTicks(min), getTicks(max), maxTicks, divisions);
    }

    private IAxisDelta computeDelta(long min, long max, int maxTicks, int divisions) {
        // An empty or inverted range gives zero for both steps, as Long values.
        if (min >= max) {
            return new AxisDelta(0L, 0L);
        }

        long range = max - min;
        long interval = findInterval(divisions, range);

        // A result of 0 means the range is at least divisions times ten years. The range is then
        // truncated to whole years, and the year steps are converted back to ticks.
        return interval == 0
                ? computeDeltaInYears(0L, range / DateIntervalUtil.fromYears(1), maxTicks, divisions, true)
                : computeTableDelta(interval, range, maxTicks, divisions);
    }

    // Returns the first tabulated interval that fits the range in the given number of divisions, or 0 if none does
    private static long findInterval(int divisions, long range) {
        for (long tickInterval : tickIntervals) {
            // Takes the first entry that is strictly wider than range / divisions. For example,
            // with a 50-minute range and 8 divisions, 8 × 5 min = 40 min is too small and 8 × 10
            // min = 80 min fits, so the major step is 10 minutes.
            if (divisions * tickInterval > range) {
                return tickInterval;
            }
        }
        return 0L;
    }

    private AxisDelta computeDeltaInYears(long min, long max, int maxTicks, int divisions,
                                          boolean withRange) {
        // This caller's maxTicks becomes the calculation's minors-per-major divisor, and its
        // divisions becomes the calculation's tick count.
        final LongDeltaCalculation calc = new LongDeltaCalculation(min, max, maxTicks, divisions);
        final AxisDelta delta = calc.getDelta();
        if (withRange) {
            // The casts depend on LongDeltaCalculation storing autoboxed long steps.
            delta.setMinorMajorDelta(
                    DateIntervalUtil.fromYears((Long) delta.getMinorDelta()),
                    DateIntervalUtil.fromYears((Long) delta.getMajorDelta())
            );
        }
        return delta;
    }

    private AxisDelta computeTableDelta(long interval, long range, int maxTicks, int divisions) {
        SciListUtil.ISciListUtilProvider provider = SciListUtil.instance();
        // An exact search always succeeds, because interval was taken from this same table.
        int index = provider.findIndex(tickIntervals, 0,
                tickIntervals.length, false, interval, SearchMode.Exact);

        // The minor step is two table entries below the major step. A 10-minute major step (index
        // 8) gives a 2-minute minor step (index 6).
        index -= 2;
        if (index >= 0) {
            long minorTickInterval = tickIntervals[index];
            long majorTickInterval = interval;

            return new AxisDelta(minorTickInterval, majorTickInterval);
        } else {
            // A major step of 1 or 2 seconds leaves no entry two places below it. The range then
            // stays in raw ticks, so the result is not converted to years.
            return computeDeltaInYears(0L, range, maxTicks, divisions, false);
        }
    }

    /**
     * Must return ticks on the same scale as the DateIntervalUtil values in the table.
     */
    protected abstract long getTicks(Comparable dateTime);
}
