/*
 * Holds a range of doubles with GenericMathFactory.DOUBLE_MATH and treats any span accepted by
 * DoubleUtil.isZero as zero. growBy widens each side by a fraction of the span, or of the bound
 * itself when the span is zero, then orders the bounds.
 */
package com.ixvevio.data.model;

import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.data.numerics.math.GenericMathFactory;

public class DoubleRange extends NumericRange<Double> {
    public DoubleRange() {
        this(0d, 0d);
    }

    public DoubleRange(Double min, Double max) {
        super(min, max, GenericMathFactory.DOUBLE_MATH);
    }

    public DoubleRange(DoubleRange range) {
        super(range, GenericMathFactory.DOUBLE_MATH);
    }

    @Override
    public final Class getValueType() {
        return Double.class;
    }

    @Override
    public void growBy(double minGrowth, double maxGrowth) {
        final double diff = getDiff();
        final boolean isZero = getIsZero();

        double newMin = getMin() - (isZero ? getMin() : diff) * minGrowth;
        double newMax = getMax() + (isZero ? getMax() : diff) * maxGrowth;

        // Negative growth can cross the bounds; swapping keeps min below max.
        if (newMin >= newMax) {
            final double temp = newMax;
            newMax = newMin;
            newMin = temp;
        }

        // A range collapsed at zero cannot grow by scaling, so 0..0 becomes -1..1, while 5..5
        // grown by 0.1 gives 4.5..5.5.
        if (DoubleUtil.isZero(newMin - newMax) && DoubleUtil.isZero(newMin)) {
            newMin = -1;
            newMax = 1;
        }

        setMinMax(newMin, newMax);
    }

    @Override
    public IRange clone() {
        return new DoubleRange(this);
    }

    @Override
    public boolean getIsZero() {
        return DoubleUtil.isZero(getDiff());
    }
}
