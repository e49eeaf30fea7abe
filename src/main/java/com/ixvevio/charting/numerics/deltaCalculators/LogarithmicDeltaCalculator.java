/*
 * Gives one shared, lazily created calculator. It passes each range, together with a logarithmic
 * base that defaults to 10, to a new LogarithmicDeltaCalculation and returns the resulting delta.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

public final class LogarithmicDeltaCalculator extends NumericDeltaCalculatorBase {
    private static LogarithmicDeltaCalculator sharedInstance;

    public static LogarithmicDeltaCalculator instance() {
        if (sharedInstance == null) {
            sharedInstance = new LogarithmicDeltaCalculator();
        }
        return sharedInstance;
    }

    private double logarithmicBase = 10d;

    private LogarithmicDeltaCalculator() {
    }

    public final double getLogarithmicBase() {
        return this.logarithmicBase;
    }

    /**
     * instance() always returns one object, so a base set here applies to every later calculation
     * by every caller.
     */
    public final void setLogarithmicBase(double logarithmicBase) {
        this.logarithmicBase = logarithmicBase;
    }

    @Override
    protected IAxisDelta calculateDeltaInternal(double min, double max, int maxLabels, int maxTicks) {
        // A new calculation is built on each call, so the base is the only state kept between
        // calls.
        final LogarithmicDeltaCalculation c = new LogarithmicDeltaCalculation(min, max, this.logarithmicBase, maxLabels, maxTicks);
        c.calculate();
        return c.getDelta();
    }
}
