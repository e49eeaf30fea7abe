/*
 * Long range using GenericMathFactory.LONG_MATH, growing each side by a truncated fraction of its
 * span.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.GenericMathFactory;

public class LongRange extends NumericRange<Long> {
    public LongRange() {
        this(0L, 0L);
    }

    public LongRange(Long min, Long max) {
        super(min, max, GenericMathFactory.LONG_MATH);
    }

    public LongRange(LongRange range) {
        super(range, GenericMathFactory.LONG_MATH);
    }

    @Override
    public final Class getValueType() {
        return Long.class;
    }

    @Override
    public void growBy(double minGrowth, double maxGrowth) {
        final long diff = getDiff();
        final boolean isZero = diff == 0L;

        // Example: -100..100 grown by 0.25 each way adds 50, giving -150..150; a zero span such as
        // 8..8 grown by 0.5 scales by the bound itself, giving 4..12.
        long newMin = getMin() - (long)(minGrowth * (isZero ? getMin() : diff));
        long newMax = getMax() + (long)(maxGrowth *(isZero ? getMax() : diff));

        setMinMax(newMin, newMax);
    }

    @Override
    public IRange clone() {
        return new LongRange(this);
    }
}
