/*
 * Holds a range of floats with GenericMathFactory.FLOAT_MATH; growBy narrows the growth factors to
 * float before scaling, and the span counts as zero when DoubleUtil.isZero accepts it.
 */
package com.ixvevio.data.model;

import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.data.numerics.math.GenericMathFactory;

public class FloatRange extends NumericRange<Float> {
    public FloatRange() {
        this(0f, 0f);
    }

    public FloatRange(Float min, Float max) {
        super(min, max, GenericMathFactory.FLOAT_MATH);
    }

    public FloatRange(FloatRange range) {
        super(range, GenericMathFactory.FLOAT_MATH);
    }

    @Override
    public final Class getValueType() {
        return Float.class;
    }

    @Override
    public void growBy(double minGrowth, double maxGrowth) {
        final float diff = getDiff();
        final boolean isZero = getIsZero();

        // A zero span scales each bound by itself, so 2..2 grown by 0.5 gives 1..3; crossed
        // results are stored without reordering.
        float newMin = getMin() - (isZero ? getMin() : diff) * (float)minGrowth;
        float newMax = getMax() + (isZero ? getMax() : diff) * (float)maxGrowth;

        setMinMax(newMin, newMax);
    }

    @Override
    public IRange clone() {
        return new FloatRange(this);
    }

    @Override
    public boolean getIsZero() {
        return DoubleUtil.isZero(getDiff().floatValue());
    }
}
