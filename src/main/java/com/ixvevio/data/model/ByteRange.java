/*
 * Holds a mutable min/max pair of bytes whose arithmetic comes from GenericMathFactory.BYTE_MATH;
 * the no-argument constructor starts at 0..0 and growBy widens it.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.GenericMathFactory;

public class ByteRange extends NumericRange<Byte> {
    public ByteRange() {
        this((byte) 0, (byte) 0);
    }

    public ByteRange(Byte min, Byte max) {
        super(min, max, GenericMathFactory.BYTE_MATH);
    }

    public ByteRange(ByteRange range) {
        super(range, GenericMathFactory.BYTE_MATH);
    }

    @Override
    public final Class getValueType() {
        return Byte.class;
    }

    @Override
    public void growBy(double minGrowth, double maxGrowth) {
        final byte diff = getDiff();
        final boolean isZero = diff == 0;

        // A zero span scales each bound by itself; otherwise 10..20 grown by 0.1 each way gives
        // 9..21, with the cast truncating toward zero.
        final byte newMin = (byte) (getMin() - minGrowth * (isZero ? getMin() : diff));
        final byte newMax = (byte) (getMax() + maxGrowth * (isZero ? getMax() : diff));

        setMinMax(newMin, newMax);
    }

    @Override
    public IRange clone() {
        return new ByteRange(this);
    }
}
