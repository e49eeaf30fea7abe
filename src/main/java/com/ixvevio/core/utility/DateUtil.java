/*
 * Steps timestamps by millisecond intervals and aligns them to interval boundaries in UTC.
 * Intervals that are whole multiples of the average year, half year, quarter or month count as
 * calendar units rather than fixed spans. addDelta, isDivisibleBy and roundUp each load the
 * timestamp into one shared Calendar and clear it in a finally block, so an instance serves one
 * call at a time; the last two rely on alignCalendar.
 */
package com.ixvevio.core.utility;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

@SuppressWarnings("all")
public final class DateUtil {
    private static final boolean[] quarterStartMonths;
    private static final boolean[] halfYearStartMonths;
    /**
     * A year here is 31,556,952,000 ms, and month, quarter and half year are a twelfth, a quarter
     * and a half of it; a delta must match these exact values to count as a calendar unit.
     */
    private static final long yearMillis = DateIntervalUtil.fromYears(1d);
    private static final long halfYearMillis = DateIntervalUtil.fromMonths(6d);
    private static final long quarterMillis = DateIntervalUtil.fromMonths(3d);
    private static final long monthMillis = DateIntervalUtil.fromMonths(1d);
    public static final Date DATE_MIN_VALUE = new Date(0L);
    public static final Date DATE_MAX_VALUE = new Date(315555177599999L);

    private final Calendar calendar;

    public DateUtil() {
        calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.getDefault());
        calendar.clear();
    }

    /**
     * Whole-year deltas are checked first and become a Calendar.YEAR count, so 2 * yearMillis from
     * 1 January lands on 1 January two years on; whole-month deltas become Calendar.MONTH counts;
     * other deltas are added plainly.
     */
    public long addDelta(long value, long delta) {
        if (DoubleUtil.isDivisibleBy(delta, DateUtil.yearMillis)) {
            try {
                calendar.setTimeInMillis(value);
                int year = (int) (delta / DateUtil.yearMillis);
                calendar.add(Calendar.YEAR, year);
                return calendar.getTimeInMillis();
            } finally {
                calendar.clear();
            }
        } else if (DoubleUtil.isDivisibleBy(delta, DateUtil.monthMillis)) {
            try {
                calendar.setTimeInMillis(value);
                int month = (int) (delta / DateUtil.monthMillis);
                calendar.add(Calendar.MONTH, month);
                return calendar.getTimeInMillis();
            } finally {
                calendar.clear();
            }
        } else {
            return value + delta;
        }
    }

    /**
     * The year shortcut needs 1 January of a year divisible by the year count; the month shortcut,
     * for month multiples that are not quarter multiples, accepts any 1st of a month. Neither
     * looks at the time of day; otherwise value counts only if alignCalendar leaves it unchanged.
     */
    public boolean isDivisibleBy(long value, long delta) {
        try {
            calendar.setTimeInMillis(value);
            if ((delta % yearMillis) == 0 && calendar.get(Calendar.DAY_OF_MONTH) == 1 && calendar.get(Calendar.MONTH) == 0
                    && DoubleUtil.isDivisibleBy(calendar.get(Calendar.YEAR), delta / yearMillis)) {
                return true;
            }

            if ((delta % monthMillis) == 0 && !DoubleUtil.isDivisibleBy(delta, DateUtil.quarterMillis) && calendar.get(Calendar.DAY_OF_MONTH) == 1) {
                return true;
            }

            alignCalendar(calendar, delta);
            return value == calendar.getTimeInMillis();
        } finally {
            calendar.clear();
        }
    }

    /**
     * For calendar-unit deltas, a value already on a boundary comes back unchanged, and any other
     * value moves to the next boundary.
     */
    public long roundUp(long value, long delta) {
        try {
            calendar.setTimeInMillis(value);
            alignCalendar(calendar, delta);
            return calendar.getTimeInMillis();
        } finally {
            calendar.clear();
        }
    }

    /**
     * Branches from the largest unit down, because a year multiple is also a half-year, quarter
     * and month multiple. Each move lands on the 1st at midnight UTC, since clear() wipes the time
     * fields before set.
     */
    private static void alignCalendar(Calendar calendar, long delta) {
        if (DoubleUtil.isDivisibleBy(delta, DateUtil.yearMillis)) {
            long yearDelta = delta / DateUtil.yearMillis;
            if (calendar.get(Calendar.DAY_OF_MONTH) != 1
                    || calendar.get(Calendar.MONTH) != 0
                    || !DoubleUtil.isDivisibleBy(calendar.get(Calendar.YEAR), yearDelta)) {
                int year = (int) DoubleUtil.roundUp(calendar.get(Calendar.YEAR) + 1, yearDelta);
                calendar.clear();
                calendar.set(year, 0, 1);
            }
        } else if (DoubleUtil.isDivisibleBy(delta, DateUtil.halfYearMillis)) {
            if (calendar.get(Calendar.DAY_OF_MONTH) != 1 || !halfYearStartMonths[calendar.get(Calendar.MONTH)]) {
                int month = calendar.get(Calendar.MONTH) < 6 ? 6 : 12;
                setYearAndMonth(calendar, calendar.get(Calendar.YEAR), month);
            }
        } else if (DoubleUtil.isDivisibleBy(delta, DateUtil.quarterMillis)) {
            if (calendar.get(Calendar.DAY_OF_MONTH) != 1 || !quarterStartMonths[calendar.get(Calendar.MONTH)]) {
                // Picks the next quarter start as a zero-based month: May (4) gives 6, which is
                // July; November (10) gives 12, which setYearAndMonth turns into January of the
                // next year.
                int month = calendar.get(Calendar.MONTH) < 3 ? 3 : (calendar.get(Calendar.MONTH) < 6 ? 6 : (calendar.get(Calendar.MONTH) < 9 ? 9 : 12));
                setYearAndMonth(calendar, calendar.get(Calendar.YEAR), month);
            }
        } else if (DoubleUtil.isDivisibleBy(delta, DateUtil.monthMillis)) {
            if (calendar.get(Calendar.DAY_OF_MONTH) != 1) {
                long monthDelta = (int) (delta / DateUtil.monthMillis);
                int month = (int) DoubleUtil.roundUp(calendar.get(Calendar.MONTH) + 1, monthDelta);
                setYearAndMonth(calendar, calendar.get(Calendar.YEAR), month);
            }
        } else {
            long timeInMillis = (long) DoubleUtil.roundUp(calendar.getTimeInMillis(), delta);
            calendar.clear();
            calendar.setTimeInMillis(timeInMillis);
        }
    }

    private static void setYearAndMonth(Calendar calendar, int year, int month) {
        while (month > 11) {
            month = month - 12;
            year++;
        }
        calendar.clear();
        calendar.set(year, month, 1);
    }

    /**
     * The bound is the millisecond value of DATE_MAX_VALUE and is exclusive; a sum that overflows
     * long wraps to a negative number and passes.
     */
    public boolean isAdditionValid(long value, long delta) {
        return value + delta < 315555177599999L;
    }

    static {
        // Indexed by Calendar.MONTH, where 0 is January; true marks months that open a quarter or
        // a half year.
        boolean[] tmpQuarterStartMonths = new boolean[13];
        tmpQuarterStartMonths[0] = tmpQuarterStartMonths[3] = tmpQuarterStartMonths[6] = tmpQuarterStartMonths[9] = tmpQuarterStartMonths[12] = true;
        quarterStartMonths = tmpQuarterStartMonths;

        boolean[] tmpHalfYearStartMonths = new boolean[13];
        tmpHalfYearStartMonths[0] = tmpHalfYearStartMonths[6] = tmpHalfYearStartMonths[12] = true;
        halfYearStartMonths = tmpHalfYearStartMonths;
    }
}
