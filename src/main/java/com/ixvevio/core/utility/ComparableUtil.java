package com.ixvevio.core.utility;

import java.util.Date;

/**
 * Helpers for the Comparable values the axes and ranges hold: numbers and dates.
 */
public final class ComparableUtil {
    /**
     * Null, NaN and infinite values are not defined.
     */
    public static boolean isDefined(Comparable value) {
        if (value instanceof Double || value instanceof Float) {
            return isDefined(((Number) value).doubleValue());
        }
        return value != null;
    }

    public static boolean isDefined(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /**
     * Numbers give their double value and dates their epoch milliseconds; null gives NaN.
     */
    public static double toDouble(Comparable value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value == null) {
            return Double.NaN;
        }
        throw new UnsupportedOperationException("Cannot convert " + value.getClass().getSimpleName() + " to double");
    }

    /**
     * A number is read as epoch milliseconds.
     */
    public static Date toDate(Comparable value) {
        if (value instanceof Date) {
            return (Date) value;
        }
        return new Date((long) toDouble(value));
    }

    /**
     * Compares by double value, so numbers of different types and dates can be compared.
     */
    public static int compare(Comparable first, Comparable second) {
        return Double.compare(toDouble(first), toDouble(second));
    }

    /**
     * An undefined value loses to a defined one.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Comparable> T min(T first, T second) {
        if (!isDefined(first)) return second;
        if (!isDefined(second)) return first;
        return first.compareTo(second) <= 0 ? first : second;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Comparable> T max(T first, T second) {
        if (!isDefined(first)) return second;
        if (!isDefined(second)) return first;
        return first.compareTo(second) >= 0 ? first : second;
    }
}
