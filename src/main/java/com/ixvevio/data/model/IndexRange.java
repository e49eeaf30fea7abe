/*
 * Integer range for index spans using GenericMathFactory.INTEGER_MATH: it counts as defined only
 * if both bounds are also non-negative, and growBy truncates growth to whole steps and swaps
 * crossed bounds.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.GenericMathFactory;

public class IndexRange extends NumericRange<Integer> {

    public IndexRange() {
        this(0, 0);
    }

    public IndexRange(Integer min, Integer max) {
        super(min, max, GenericMathFactory.INTEGER_MATH);
    }

    public IndexRange(IndexRange range) {
        super(range, GenericMathFactory.INTEGER_MATH);
    }


    @Override
    public final Class getValueType() {
        return Integer.class;
    }

    @Override
    public boolean getIsDefined() {
        return super.getIsDefined() && getMin() >= 0 && getMax() >= 0;
    }

    @Override
    public void growBy(double minGrowth, double maxGrowth) {
        final int diff = getDiff();
        final boolean isZero = getIsZero();

        // Growth is truncated toward zero: 10..20 grown by 0.15 each way adds (int)1.5 = 1 per
        // side, giving 9..21.
        int newMin = getMin() - (int)(minGrowth * (isZero ? getMin() : diff));
        int newMax = getMax() + (int)(maxGrowth * (isZero ? getMax() : diff));

        if (newMin >= newMax) {
            final int temp = newMax;
            newMax = newMin;
            newMin = temp;
        }

        setMinMax(newMin, newMax);
    }

    @Override
    public IRange clone() {
        return new IndexRange(this);
    }
}
