/*
 * Base for ranges whose bounds are Number subclasses; constructors cast the Number arguments to T
 * unchecked, and the final double accessors read bounds through Number.doubleValue.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.IMath;

public abstract class NumericRange<T extends Comparable<T>> extends RangeBase<T> {
    protected NumericRange(Number min, Number max, IMath math) {
        super((T) min, (T) max, math);
    }

    protected NumericRange(NumericRange range, IMath math) {
        super(range, math);
    }

    @Override
    public abstract Class getValueType();

    @Override
    public final double getMinAsDouble() {
        return ((Number)getMin()).doubleValue();
    }

    @Override
    public final double getMaxAsDouble() {
        return ((Number)getMax()).doubleValue();
    }

    @Override
    public abstract void growBy(double minGrowth, double maxGrowth);
}
