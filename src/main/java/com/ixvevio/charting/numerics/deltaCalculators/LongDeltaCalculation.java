/*
 * Computes a "nice" integer tick step for a long range as soon as it is constructed. getDelta
 * divides that step by minorsPerMajor to get the minor step.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.LongRange;

class LongDeltaCalculation {
    private final long min;
    private final long max;

    private final int divisions; // aka maxTicks
    private final int minorsPerMajor; // aka maxLabels

    private long delta;

    public LongDeltaCalculation(final long inputMinValue, final long inputMaxValue, int maxLabels, int maxTicks) {
        // Rejecting values below 1 keeps the division in getDelta from dividing by zero.
        Guard.isTrue(maxLabels >= 1, "MinorsPerMajor must be greater than or equal to 2");

        this.min = inputMinValue;
        this.max = inputMaxValue;

        this.minorsPerMajor = maxLabels;
        this.divisions = maxTicks;

        calculate();
    }

    public final AxisDelta getDelta() {
        // Long division truncates the minor step: a major step of 5 with 2 minors per major gives
        // a minor step of 2.
        return new AxisDelta(delta / minorsPerMajor, delta);
    }

    private void calculate() {
        // Clamped to at least 1 so that the division below never divides by zero. For example, 8
        // ticks give 7 intervals.
        final long divisions = Math.max(this.divisions - 1, 1);

        long startRange = niceStepLong(max - min, false);
        // For example, with a range of 200 and 7 intervals, startRange is 200. Then 200 / 7 = 28,
        // which rounds to a nice step of 20.
        long tempStep = startRange / divisions;

        // The integer division yields 0 when the rounded-up range is smaller than the number of
        // intervals. For example, 5 / 7 = 0, and the step falls back to 1.
        if (tempStep > 0) {
            tempStep = niceStepLong(tempStep, true);
        } else {
            tempStep = 1L;
        }

        // Long division truncates toward zero, so positive bounds snap down to a multiple of the
        // step and negative bounds snap up.
        final long min = (this.min / tempStep) * tempStep;
        final long max = (this.max / tempStep) * tempStep;

        delta = tempStep;
        new LongRange(min, max);
    }

    // Scales value to a "nice step" of 1, 2, 5 or 10 times a power of ten.
    // If round is true the value is rounded to the nearest nice step, otherwise it is rounded up.
    private long niceStepLong(final double value, boolean round) {
        double Pow10n = 0.0;

        // A zero or negative value leaves the exponent at 0, so the scaled value is at most 0 and
        // maps to a step of 1.
        if (value > 0.0) {
            Pow10n = Math.floor(Math.log10(value));
        }

        double fUnscaledStep = DoubleUtil.roundOff(value / Math.pow(10, Pow10n),
                1, true);

        long ret;

        if (round) {
            if (fUnscaledStep < 1.5) {
                ret = 1;
            } else if (fUnscaledStep < 3.0) {
                ret = 2;
            } else if (fUnscaledStep < 7) {
                ret = 5;
            } else {
                ret = 10;
            }
        } else {
            if (fUnscaledStep <= 1) {
                ret = 1;
            } else if (fUnscaledStep <= 2) {
                ret = 2;
            } else if (fUnscaledStep <= 5) {
                ret = 5;
            } else {
                ret = 10;
            }
        }

        // The cast truncates; a negative exponent, which comes from a value below 1, can shrink
        // the result to 0.
        return (long) (ret * Math.pow(10, Pow10n));
    }
}
