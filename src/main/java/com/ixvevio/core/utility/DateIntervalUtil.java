/*
 * Converts amounts of seconds, minutes, hours, days, weeks, months and years into whole
 * milliseconds; weeks, months and years become days first (7, 30.436875 and 365.2425 days, the
 * month being one twelfth of the year), and every path ends in scaleRounded.
 */
package com.ixvevio.core.utility;

public class DateIntervalUtil {
    public static long fromSeconds(double value) {
        return DateIntervalUtil.scaleRounded(value, 1000);
    }

    public static long fromMinutes(double value) {
        return DateIntervalUtil.scaleRounded(value, 60 * 1000);
    }

    public static long fromHours(double value) {
        return DateIntervalUtil.scaleRounded(value, 60 * 60 * 1000);
    }

    public static long fromDays(double value) {
        return DateIntervalUtil.scaleRounded(value, 60 * 60 * 24 * 1000);
    }

    public static long fromWeeks(double value) {
        return DateIntervalUtil.fromDays(value * 7);
    }

    public static long fromMonths(double value) {
        return DateIntervalUtil.fromDays(value * 30.436875d);
    }

    public static long fromYears(double value) {
        return DateIntervalUtil.fromDays(value * 365.2425d);
    }

    /**
     * Rounds half away from zero before the truncating cast: 0.0015 seconds gives 1.5 + 0.5 = 2
     * ms, and -0.0015 gives -1.5 - 0.5 = -2 ms.
     */
    private static long scaleRounded(double value, int scale) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("value can't be NULL");
        }
        return (long) (scale * value + (value >= 0d ? 0.5d : -0.5d));
    }
}
