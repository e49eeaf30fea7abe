package com.ixvevio.charting.numerics.deltaCalculators;

/**
 * Delta calculation on the exponents of the range. The major delta is a whole number of
 * exponents; the minor delta is the step, as a multiple of the lower major, between the majors:
 * base 10 with a major delta of 1 gives a minor delta of 1, so minors at 20, 30 .. 90 between 10
 * and 100.
 */
class LogarithmicDeltaCalculation extends NumericDeltaCalculation {
    private final double logarithmicBase;

    LogarithmicDeltaCalculation(double inputMin, double inputMax, double logarithmicBase, int maxLabels, int maxTicks) {
        super(Math.log(inputMin) / Math.log(logarithmicBase), Math.log(inputMax) / Math.log(logarithmicBase), maxLabels, maxTicks);
        this.logarithmicBase = logarithmicBase;
    }

    @Override
    public void calculate() {
        double startRange = niceStep(maxValue - minValue, false);
        double majorDelta = Math.max(1d, niceStep(startRange / divisions, true));

        delta.setMinorMajorDelta(Math.pow(logarithmicBase, majorDelta - 1), majorDelta);

        range.setMinMaxDouble(majorDelta * Math.floor(minValue / majorDelta), majorDelta * Math.ceil(maxValue / majorDelta));
    }
}
