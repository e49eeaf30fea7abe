/*
 * Builds a candlestick chart on a category date axis and checks that bars are placed by their
 * index, so gaps between dates such as weekends take no space, and that tick and cursor labels
 * show the bar's date. Dates are made from day numbers so each block of five bars is followed by a
 * two-day gap; the test then compares pixel positions per slot and formats the dates with the same
 * patterns the labels are expected to use.
 */
package com.ixvevio.charting.visuals.axes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvevio.charting.model.dataSeries.OhlcDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.renderableSeries.FastCandlestickRenderableSeries;
import com.ixvevio.core.model.DoubleValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryDateAxisTest {
    /**
     * Milliseconds in one day.
     */
    private static final long DAY = 86_400_000L;

    @Test
    public void mapsBarsByIndexSkippingWeekendsAndLabelsThemWithTheirDates() {
        final CategoryDateAxis xAxis = new CategoryDateAxis(Charts.context());
        final NumericAxis yAxis = new NumericAxis(Charts.context());
        // 20 trading days, Monday 2 March to Friday 27 March 2026
        final Date[] dates = new Date[20];
        final Double[] open = new Double[20], high = new Double[20], low = new Double[20], close = new Double[20];
        for (int i = 0; i < 20; i++) {
            // Each group of five bars starts a new week 7 days on, and i % 5 gives the weekday
            // inside it; bar 5 lands on the Monday after bar 4's Friday.
            dates[i] = new Date((20_514 + i / 5 * 7 + i % 5) * DAY);
            // Prices rise by one per bar, with high above and low below open and close.
            open[i] = 10d + i;
            high[i] = 12d + i;
            low[i] = 9d + i;
            close[i] = 11d + i;
        }
        final OhlcDataSeries dataSeries = new OhlcDataSeries(Date.class, Double.class);
        dataSeries.append(dates, open, high, low, close);
        final FastCandlestickRenderableSeries series = new FastCandlestickRenderableSeries();
        series.setDataSeries(dataSeries);
        final IxveVioSurface surface = Charts.surface(xAxis, yAxis, series);
        Charts.render(surface);

        // each bar takes one slot, half a slot of margin at both ends
        NumericAxisTest.assertRange(-0.5, 19.5, xAxis.getVisibleRange());
        // The width split evenly into 20 bar slots.
        final float slot = xAxis.getLayoutWidth() / 20f;
        assertEquals(0.5f * slot, xAxis.getCoordinate(0d), 0.01);
        // Friday 6 March and Monday 9 March are neighbours
        assertEquals(slot, xAxis.getCoordinate(5d) - xAxis.getCoordinate(4d), 0.01);
        // The centre of slot 7, at 7.5 slots, maps back to index 7.
        assertEquals(7d, (Double) xAxis.getDataValue(7.5f * slot), 1e-4);

        // over more than two weeks the labels show day and month of the bar at each tick
        final DoubleValues majors = xAxis.getTickProvider().getTicks().getMajorTicks();
        final List<?> labels = xAxis.getLabelProvider().getFormattedTickLabels();
        assertTrue(majors.size() >= 2);
        final SimpleDateFormat dayMonth = new SimpleDateFormat("dd MMM");
        for (int i = 0; i < majors.size(); i++) {
            // Each major tick is a bar index; rounding it picks the date whose day and month the
            // label must show.
            assertEquals(dayMonth.format(dates[(int) Math.round(majors.get(i))]), labels.get(i).toString());
        }
        // The cursor text for bar 5 also carries the year.
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(dates[5]), xAxis.formatCursorText(5d).toString());
    }
}
