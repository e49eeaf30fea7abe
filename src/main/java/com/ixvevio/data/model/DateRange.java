/*
 * Holds a range of java.util.Date values with GenericMathFactory.DATE_MATH and reports bounds as
 * doubles through Date.getTime. The no-argument constructor puts both bounds at
 * DateUtil.DATE_MAX_VALUE. growBy does its arithmetic on millisecond values and leaves the range
 * unchanged when either bound is undefined or a grown bound falls outside the accepted span.
 */
package com.ixvevio.data.model;

import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DateUtil;
import com.ixvevio.data.numerics.math.GenericMathFactory;

import java.util.Date;

public class DateRange extends RangeBase<Date> {
    public DateRange() {
        this(DateUtil.DATE_MAX_VALUE, DateUtil.DATE_MAX_VALUE);
    }

    public DateRange(Date min, Date max) {
        super(min, max, GenericMathFactory.DATE_MATH);
    }

    public DateRange(RangeBase range) {
        super(range, GenericMathFactory.DATE_MATH);
    }

    @Override
    public Class getValueType() {
        return Date.class;
    }

    @Override
    public void growBy(double minGrowth, double maxGrowth) {
        final Date max = getMax();
        final Date min = getMin();
        if (!ComparableUtil.isDefined(min) || !ComparableUtil.isDefined(max)) {
            return;
        }

        final Date diff = getDiff();
        final boolean isZero = getIsZero();

        final long maxTime = max.getTime();
        final long minTime = min.getTime();
        final long diffTime = diff.getTime();
        // When the span is zero, each bound grows by a fraction of its own time value.
        final long newMaxTime = (long) (maxTime + maxGrowth * (isZero ? max.getTime() : diffTime));
        final long newMinTime = (long) (minTime - minGrowth * (isZero ? min.getTime() : diffTime));

        // Example: 1000..3000 grown by 0.5 each way gives 0..4000 and is applied; grown by 1.0 the
        // min would be -1000, so nothing changes.
        if (newMaxTime <= 315555177599999L && newMinTime >= 0L) {
            if (newMinTime < newMaxTime) {
                setMinMax(new Date(newMinTime), new Date(newMaxTime));
            } else {
                setMinMax(new Date(newMaxTime), new Date(newMinTime));
            }
        }
    }

    @Override
    public IRange clone() {
        return new DateRange(this);
    }

    @Override
    public double getMaxAsDouble() {
        return getMax().getTime();
    }

    @Override
    public double getMinAsDouble() {
        return getMin().getTime();
    }
}
