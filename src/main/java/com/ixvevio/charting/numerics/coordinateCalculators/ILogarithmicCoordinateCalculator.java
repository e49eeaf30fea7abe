/*
 * Adds conversion between axis values and their exponents to coordinate calculation.
 */
package com.ixvevio.charting.numerics.coordinateCalculators;

public interface ILogarithmicCoordinateCalculator extends ICoordinateCalculator {
    double fromExponent(final double exponent);

    double toExponent(final double value);
}
