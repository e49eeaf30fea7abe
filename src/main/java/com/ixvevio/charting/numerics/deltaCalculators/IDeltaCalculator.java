/*
 * Computes major and minor tick steps for a value range.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

public interface IDeltaCalculator {
    IAxisDelta getDeltaFromRange(Comparable min, Comparable max, int maxTicks, int divisions);
}
