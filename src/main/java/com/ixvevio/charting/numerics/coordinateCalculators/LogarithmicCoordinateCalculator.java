package com.ixvevio.charting.numerics.coordinateCalculators;

import com.ixvevio.charting.visuals.axes.AxisParams;

/**
 * Maps the exponents of the values linearly onto the axis's pixels: with base 10 over 1..1000,
 * 10 and 100 sit at a third and two thirds of the axis.
 */
class LogarithmicCoordinateCalculator extends LinearCoordinateCalculator implements ILogarithmicCoordinateCalculator {
    private final double logarithmicBase;
    private final double logOfBase;

    LogarithmicCoordinateCalculator(AxisParams params, double min, double max, double logarithmicBase) {
        super(params, min, max);
        this.logarithmicBase = logarithmicBase;
        this.logOfBase = Math.log(logarithmicBase);
    }

    @Override
    protected double transform(double value) {
        return toExponent(value);
    }

    @Override
    protected double inverseTransform(double value) {
        return fromExponent(value);
    }

    @Override
    public final double fromExponent(double exponent) {
        return Math.pow(logarithmicBase, exponent);
    }

    @Override
    public final double toExponent(double value) {
        return Math.log(value) / logOfBase;
    }
}
