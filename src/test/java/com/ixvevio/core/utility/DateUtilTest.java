/*
 * Checks the conversion of time spans to milliseconds and the calendar date arithmetic built on
 * those spans. Months and years convert to average lengths. DateUtil's addDelta, roundUp and
 * isDivisibleBy still treat those spans as whole calendar months and years, so a one-month step
 * from 31 January 2024 lands on 29 February. Dates are built in UTC so results don't depend on the
 * machine's time zone.
 */
package com.ixvevio.core.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateUtilTest {
    /**
     * Calendar months are zero-based, so callers pass the Calendar constants. clear() zeroes the
     * seconds and milliseconds that a new calendar would otherwise take from the current time.
     */
    private static long utc(int year, int month, int day, int hour) {
        final Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void convertsIntervalsAndAlignsDatesToCalendarUnits() {
        // 1.5 s is 1500 ms. -0.0006 s is -0.6 ms and comes out as -1, so the conversion does not
        // truncate toward zero.
        assertEquals(1500L, DateIntervalUtil.fromSeconds(1.5));
        assertEquals(-1L, DateIntervalUtil.fromSeconds(-0.0006));
        assertEquals(90 * 60 * 1000L, DateIntervalUtil.fromMinutes(90));
        assertEquals(86400000L * 7, DateIntervalUtil.fromWeeks(1));
        // 2629746000 ms is 365.2425 days divided by 12, so twelve months equal one year exactly.
        assertEquals(2629746000L, DateIntervalUtil.fromMonths(1));
        assertEquals(DateIntervalUtil.fromYears(1), DateIntervalUtil.fromMonths(12));

        final DateUtil dateUtil = new DateUtil();
        final long month = DateIntervalUtil.fromMonths(1);
        // calendar months and years, not average lengths
        assertEquals(utc(2024, Calendar.FEBRUARY, 29, 0), dateUtil.addDelta(utc(2024, Calendar.JANUARY, 31, 0), month));
        // A year after 1 March 2024 is 1 March 2025, although that span is 365 days and the
        // average year is 365.2425 days.
        assertEquals(utc(2025, Calendar.MARCH, 1, 0), dateUtil.addDelta(utc(2024, Calendar.MARCH, 1, 0), DateIntervalUtil.fromYears(1)));
        assertEquals(utc(2024, Calendar.MARCH, 1, 6), dateUtil.addDelta(utc(2024, Calendar.MARCH, 1, 0), DateIntervalUtil.fromHours(6)));

        // roundUp moves to the next boundary of the step. A month step goes to the next month
        // start, three months to the next quarter start (January, April, July, October), six
        // months to the next half-year, and five years to 2030, the next year divisible by five.
        assertEquals(utc(2024, Calendar.MAY, 1, 0), dateUtil.roundUp(utc(2024, Calendar.APRIL, 10, 5), month));
        assertEquals(utc(2024, Calendar.JULY, 1, 0), dateUtil.roundUp(utc(2024, Calendar.APRIL, 10, 5), DateIntervalUtil.fromMonths(3)));
        assertEquals(utc(2025, Calendar.JANUARY, 1, 0), dateUtil.roundUp(utc(2024, Calendar.AUGUST, 2, 0), DateIntervalUtil.fromMonths(6)));
        assertEquals(utc(2030, Calendar.JANUARY, 1, 0), dateUtil.roundUp(utc(2026, Calendar.MARCH, 3, 0), DateIntervalUtil.fromYears(5)));
        // With a two-hour step, 05:00 rounds up to 06:00, the next even hour.
        assertEquals(utc(2024, Calendar.APRIL, 10, 6), dateUtil.roundUp(utc(2024, Calendar.APRIL, 10, 5), DateIntervalUtil.fromHours(2)));

        // isDivisibleBy uses the same grid as roundUp: the first of a month fits a month step, but
        // a date one day later does not.
        assertTrue(dateUtil.isDivisibleBy(utc(2024, Calendar.JANUARY, 1, 0), DateIntervalUtil.fromYears(1)));
        assertTrue(dateUtil.isDivisibleBy(utc(2024, Calendar.JULY, 1, 0), month));
        assertFalse(dateUtil.isDivisibleBy(utc(2024, Calendar.JULY, 2, 0), month));
        // as roundUp: a month start off the quarter grid, and an odd year for a two-year step
        assertFalse(dateUtil.isDivisibleBy(utc(2024, Calendar.FEBRUARY, 1, 0), DateIntervalUtil.fromMonths(3)));
        assertTrue(dateUtil.isDivisibleBy(utc(2024, Calendar.APRIL, 1, 0), DateIntervalUtil.fromMonths(3)));
        assertFalse(dateUtil.isDivisibleBy(utc(2025, Calendar.JANUARY, 1, 0), DateIntervalUtil.fromYears(2)));
        // Adding even zero to DATE_MAX_VALUE counts as invalid.
        assertTrue(dateUtil.isAdditionValid(0, month));
        assertFalse(dateUtil.isAdditionValid(DateUtil.DATE_MAX_VALUE.getTime(), 0));
    }

    @Test
    public void nanIntervalIsRejected() {
        try {
            // NaN has no millisecond value, so the conversion throws instead of returning a
            // number.
            DateIntervalUtil.fromDays(Double.NaN);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
