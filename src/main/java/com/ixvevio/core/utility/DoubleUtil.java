package com.ixvevio.core.utility;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class DoubleUtil {
    private static final double EPSILON = 1e-15;

    public static boolean isRealNumber(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    public static boolean isZero(double value) {
        return Math.abs(value) < EPSILON;
    }

    /**
     * True when value is a whole multiple of divisor, allowing for floating point error: the
     * remainder may be up to 1e-13 of the divisor or a few ulps of the value. A zero divisor gives
     * false.
     */
    public static boolean isDivisibleBy(double value, double divisor) {
        final double remainder = Math.abs(Math.IEEEremainder(value, divisor));
        return remainder <= Math.max(Math.abs(divisor) * 1e-13, 4 * Math.ulp(value));
    }

    /**
     * The smallest multiple of step at or above value.
     */
    public static double roundUp(double value, double step) {
        return Math.ceil(value / step) * step;
    }

    public static double log(double value, double base) {
        return Math.log(value) / Math.log(base);
    }

    /**
     * True when value is a whole power of power; the exponent is rounded to 10 digits first.
     */
    public static boolean isPowerOf(double value, double power, double logBase) {
        final double exponent = round(log(value, logBase) / log(power, logBase), 10);
        return exponent == Math.rint(exponent);
    }

    /**
     * The smallest whole power of power at or above value.
     */
    public static double roundUpPower(double value, double power, double logBase) {
        final double exponent = round(log(value, logBase) / log(power, logBase), 10);
        return Math.pow(power, Math.ceil(exponent));
    }

    /**
     * Rounds to the given number of decimal digits, halves away from zero.
     */
    public static double round(double value, int digits) {
        return roundOff(value, digits, true);
    }

    /**
     * Rounds to a whole number, halves away from zero.
     */
    public static double roundOff(double value) {
        return roundOff(value, 0, true);
    }

    /**
     * Rounds to the given number of decimal digits. Halves go away from zero when awayFromZero is
     * true, else to the even neighbour. NaN and infinities are returned as they are.
     */
    public static double roundOff(double value, int digits, boolean awayFromZero) {
        if (!isRealNumber(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(digits, awayFromZero ? RoundingMode.HALF_UP : RoundingMode.HALF_EVEN).doubleValue();
    }
}
