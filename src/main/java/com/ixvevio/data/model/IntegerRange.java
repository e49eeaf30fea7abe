/*
 * Integer range using GenericMathFactory.INTEGER_MATH; unlike IndexRange it keeps the base
 * definedness check and does not reorder bounds after growBy.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.GenericMathFactory;

public class IntegerRange extends NumericRange<Integer> {
    public IntegerRange() {
        this(0, 0);
    }

    public IntegerRange(Integer min, Integer max) {
        super(min, max, GenericMathFactory.INTEGER_MATH);
    }

    public IntegerRange(IntegerRange range) {
        super(range, GenericMathFactory.INTEGER_MATH);
    }

    @Override
    public final Class getValueType() {
        return Integer.class;
    }

    @Override
    public void growBy(double minGrowth, double maxGrowth) {
        final int diff = getDiff();
        final boolean isZero = diff == 0;

        // Growth is truncated toward zero first, so 0..10 grown by 0.05 adds (int)0.5 = 0 and
        // stays 0..10.
        int newMin = getMin() - (int) (minGrowth * (isZero ? getMin() : diff));
        int newMax = getMax() + (int) (maxGrowth * (isZero ? getMax() : diff));

        setMinMax(newMin, newMax);
    }

    @Override
    public IRange clone() {
        return new IntegerRange(this);
    }
}
