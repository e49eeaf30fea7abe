/*
 * Renders ten daily bubble points against a DateAxis through the Charts helpers. It then checks
 * four things: the visible range fits the dates exactly, major ticks lie inside it on multiples of
 * a one- or two-day step, each label is its tick formatted as a date, and dates map linearly onto
 * the axis width.
 */
package com.ixvevio.charting.visuals.axes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.core.model.DoubleValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DateAxisTest {
    private static final long DAY = 86_400_000L;

    @Test
    public void ticksFallOnWholeDaysAndLabelsShowTheirDates() {
        final DateAxis xAxis = new DateAxis(Charts.context());
        final NumericAxis yAxis = new NumericAxis(Charts.context());
        // ten days from 2 March 2026, midnight UTC
        final long start = 20_514 * DAY;
        final Date[] x = new Date[10];
        final Double[] y = new Double[10];
        for (int i = 0; i < 10; i++) {
            x[i] = new Date(start + i * DAY);
            y[i] = (double) i;
        }
        final IxveVioSurface surface = Charts.surface(xAxis, yAxis, Charts.bubbles(Date.class, x, y));
        Charts.render(surface);

        assertEquals(x[0], xAxis.getVisibleRange().getMin());
        assertEquals(x[9], xAxis.getVisibleRange().getMax());

        final DoubleValues majors = xAxis.getTickProvider().getTicks().getMajorTicks();
        final List<?> labels = xAxis.getLabelProvider().getFormattedTickLabels();
        assertTrue(majors.size() >= 3);
        final double step = majors.get(1) - majors.get(0);
        // Ten days across the axis may give daily or every-other-day majors, and either is
        // accepted as long as the step is whole days.
        assertTrue(step == DAY || step == 2 * DAY);
        final SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
        for (int i = 0; i < majors.size(); i++) {
            final long tick = (long) majors.get(i);
            // A tick that divides by the step lies on a whole multiple of it counted from the
            // epoch, so with a one-day step it falls on midnight UTC.
            assertEquals(0, tick % (long) step);
            assertTrue(tick >= x[0].getTime() && tick <= x[9].getTime());
            assertEquals(format.format(new Date(tick)), labels.get(i).toString());
        }
        // Half of nine days is 4.5 days (388,800,000 ms) after start, the middle of a range with
        // no growth, so it must map to half the layout width.
        assertEquals(xAxis.getLayoutWidth() / 2f, xAxis.getCoordinate(new Date(start + 9 * DAY / 2)), 0.01);
    }
}
