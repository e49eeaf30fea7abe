/*
 * Gives one shared, lazily created calculator. Each request builds a new NumericDeltaCalculation,
 * runs it, and returns its delta, so no calculation state carries over between calls.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

public class NumericDeltaCalculator extends NumericDeltaCalculatorBase {

    private static NumericDeltaCalculator sharedInstance;

    public static NumericDeltaCalculator instance() {
        if (sharedInstance == null) {
            sharedInstance = new NumericDeltaCalculator();
        }
        return sharedInstance;
    }

    private NumericDeltaCalculator() {
    }

    @Override
    protected IAxisDelta calculateDeltaInternal(double min, double max, int maxLabels, int maxTicks) {
        final NumericDeltaCalculation calc = new NumericDeltaCalculation(min, max, maxLabels, maxTicks);
        calc.calculate();
        return calc.getDelta();
    }
}
