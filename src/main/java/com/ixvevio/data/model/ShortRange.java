package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.GenericMathFactory;

public class ShortRange extends NumericRange<Short> {
    public ShortRange() {
        this((short) 0, (short) 0);
    }

    public ShortRange(Short min, Short max) {
        super(min, max, GenericMathFactory.SHORT_MATH);
    }

    public ShortRange(ShortRange range) {
        super(range, GenericMathFactory.SHORT_MATH);
    }

    @Override
    public final Class getValueType() {
        return Short.class;
    }

    /**
     * As ByteRange, in short arithmetic: each end grows by a fraction of the span, or of its own
     * value when the span is zero.
     */
    @Override
    public void growBy(double minGrowth, double maxGrowth) {
        final short diff = getDiff();
        final boolean isZero = diff == 0;

        final short newMin = (short) (getMin() - minGrowth * (isZero ? getMin() : diff));
        final short newMax = (short) (getMax() + maxGrowth * (isZero ? getMax() : diff));

        setMinMax(newMin, newMax);
    }

    @Override
    public IRange clone() {
        return new ShortRange(this);
    }
}
