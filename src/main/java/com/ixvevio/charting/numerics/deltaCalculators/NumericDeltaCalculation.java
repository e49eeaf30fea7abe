/*
 * Computes a nice double tick step for a range. The constructor only stores its inputs.
 * calculate() then fills the shared AxisDelta that getDelta returns, along with a range widened
 * outward to multiples of the step.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.DoubleRange;

class NumericDeltaCalculation {
    protected final double minValue;
    protected final double maxValue;

    protected final int divisions; // aka maxTicks
    protected final int minorsPerMajor; // aka maxLabels

    protected final DoubleRange range;
    protected final AxisDelta delta;

    NumericDeltaCalculation(final double inputMin, final double inputMax, int maxLabels, int maxTicks) {
        Guard.isTrue(maxLabels >= 1, "MinorsPerMajor must be greater than or equal to 2");

        this.minValue = inputMin;
        this.maxValue = inputMax;
        this.range = new DoubleRange();
        this.delta = new AxisDelta(0d, 0d);
        this.minorsPerMajor = maxLabels;
        // N ticks span N - 1 intervals. The value is clamped to at least 1 so that calculate never
        // divides by zero.
        this.divisions = Math.max(maxTicks - 1, 1);
    }

    public final AxisDelta getDelta() {
        return delta;
    }

    public void calculate() {
        // For example, take min 0, max 87 and 10 ticks (9 intervals). 87 rounds up to 100. Then
        // 100 / 9 ≈ 11.1, which scales to 1.1 and rounds to a step of 10.
        double startRange = niceStep(maxValue - minValue, false);
        double tempStep = niceStep(startRange / divisions, true);

        // Floor and ceil widen the bounds outward, so 0..87 becomes 0..90 with a step of 10.
        double min = tempStep * Math.floor(minValue / tempStep);
        double max = tempStep * Math.ceil(maxValue / tempStep);

        // The minor step is a plain fraction of the major step, for example 10 / 5 = 2.
        delta.setMinorMajorDelta(tempStep / minorsPerMajor, tempStep);

        range.setMinMaxDouble(min, max);
    }

    // Scales value to a "nice step" of 1, 2, 5 or 10 times a power of ten.
    // If round is true the value is rounded to the nearest nice step, otherwise it is rounded up.
    protected final double niceStep(final double value, boolean round) {
        double Pow10n = 0d;

        // A zero or negative value skips the logarithm. It then maps to a step of 1 in both modes,
        // so an empty range still gets a step.
        if (value > 0d) {
            Pow10n = Math.floor(Math.log10(value));
        }

        double unscaledStep = DoubleUtil.roundOff(value / Math.pow(10d, Pow10n),
                1, true);

        // Rounding picks the nearest nice step, using 1.5, 3 and 7 as midpoints. Otherwise the
        // value is rounded up to the next step of 1, 2, 5 or 10.
        if (round) {
            if (unscaledStep < 1.5d) {
                unscaledStep = 1d;
            } else if (unscaledStep < 3d) {
                unscaledStep = 2d;
            } else if (unscaledStep < 7d) {
                unscaledStep = 5d;
            } else {
                unscaledStep = 10d;
            }
        } else {
            if (unscaledStep <= 1d) {
                unscaledStep = 1d;
            } else if (unscaledStep <= 2d) {
                unscaledStep = 2d;
            } else if (unscaledStep <= 5d) {
                unscaledStep = 5d;
            } else {
                unscaledStep = 10d;
            }
        }

        return unscaledStep * Math.pow(10d, Pow10n);
    }
}
