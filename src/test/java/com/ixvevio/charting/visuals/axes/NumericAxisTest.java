/*
 * Drives NumericAxis through a rendered bubble chart. The first test fits both axes to the data,
 * growing only y, and checks fixed-delta ticks and labels on x, auto ticks inside the y range,
 * pixel mapping both ways and scientific-notation formats. The second test checks that a range
 * change reported during a range recomputation is picked up by a later read. Surfaces, contexts
 * and series come from the Charts helper, and every check follows a Charts.render call.
 */
package com.ixvevio.charting.visuals.axes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvevio.charting.model.dataSeries.XyzDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.renderableSeries.FastBubbleRenderableSeries;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NumericAxisTest {
    /**
     * Compares both ends of a range as doubles, within 1e-9 to absorb floating-point error.
     */
    static void assertRange(double min, double max, IRange range) {
        assertEquals(min, range.getMinAsDouble(), 1e-9);
        assertEquals(max, range.getMaxAsDouble(), 1e-9);
    }

    @Test
    public void fitsSeriesDataWithGrowByMakesTicksLabelsAndMapsValuesToPixels() {
        final NumericAxis xAxis = new NumericAxis(Charts.context());
        final NumericAxis yAxis = new NumericAxis(Charts.context());
        yAxis.setGrowBy(new DoubleRange(0.1, 0.1));
        // With auto ticks off, the axis uses the fixed major delta of 2 and minor delta of 0.5, so
        // over 0..10 the majors are 0, 2, 4, 6, 8 and 10.
        xAxis.setAutoTicks(false);
        xAxis.setMajorDelta(2d);
        xAxis.setMinorDelta(0.5d);
        final Double[] x = new Double[11];
        final Double[] y = new Double[11];
        for (int i = 0; i <= 10; i++) {
            x[i] = (double) i;
            y[i] = 10d + 5 * i;
        }
        final IxveVioSurface surface = Charts.surface(xAxis, yAxis, Charts.bubbles(Double.class, x, y));
        Charts.render(surface);

        // x is fitted to the data, y to the data grown by a tenth of its span on each side
        assertRange(0, 10, xAxis.getVisibleRange());
        // The y data runs from 10 to 60, a span of 50, and growing by 0.1 on each side adds 5 to
        // each end, giving 5..65.
        assertRange(5, 65, yAxis.getVisibleRange());

        final DoubleValues majors = xAxis.getTickProvider().getTicks().getMajorTicks();
        final List<?> labels = xAxis.getLabelProvider().getFormattedTickLabels();
        assertEquals(6, majors.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(2 * i, majors.get(i), 1e-9);
            assertEquals(String.valueOf(2 * i), labels.get(i).toString());
        }
        final DoubleValues minors = xAxis.getTickProvider().getTicks().getMinorTicks();
        assertTrue(minors.size() > majors.size());
        for (int i = 0; i < minors.size(); i++) {
            // IEEEremainder is used so that a value just below a multiple of 0.5 also gives a
            // remainder near zero, where % would give nearly 0.5.
            assertEquals(0, Math.IEEEremainder(minors.get(i), 0.5), 1e-9);
        }
        final DoubleValues yMajors = yAxis.getTickProvider().getTicks().getMajorTicks();
        assertTrue(yMajors.size() > 1 && yMajors.get(0) >= 5 && yMajors.get(yMajors.size() - 1) <= 65);

        // a bottom x axis runs left to right over its width, a y axis upwards over its height
        final int width = xAxis.getLayoutWidth();
        final int height = yAxis.getLayoutHeight();
        // These bounds only ensure the test surface laid the axes out at a usable size before the
        // pixel checks.
        assertTrue(width > 600 && height > 500);
        assertEquals(0, xAxis.getCoordinate(0d), 0.01);
        assertEquals(width, xAxis.getCoordinate(10d), 0.01);
        // A quarter of the width over 0..10 maps back to 2.5.
        assertEquals(2.5, (Double) xAxis.getDataValue(width / 4f), 1e-4);
        // Pixel 0 is the top of the y axis, so the minimum 5 lands at the full height and 65 at 0,
        // and the middle pixel maps back to 35, the mean of 5 and 65.
        assertEquals(height, yAxis.getCoordinate(5d), 0.01);
        assertEquals(0, yAxis.getCoordinate(65d), 0.01);
        assertEquals(35, (Double) yAxis.getDataValue(height / 2f), 1e-4);

        yAxis.setTextFormatting("0.#E0");
        yAxis.setScientificNotation(ScientificNotation.E);
        Charts.render(surface);
        // For 1500 the 0.#E0 pattern gives mantissa 1.5 and exponent 3; the E mode prints them as
        // they are, while the normalized mode writes a multiple of 10 to that power.
        assertEquals("1.5E3", yAxis.formatText(1500d).toString());
        yAxis.setScientificNotation(ScientificNotation.Normalized);
        Charts.render(surface);
        assertEquals("1.5x103", yAxis.formatText(1500d).toString());
    }

    @Test
    public void aDataChangeReportedWhileTheRangeIsRecomputedIsNotLost() {
        final NumericAxis xAxis = new NumericAxis(Charts.context());
        final XyzDataSeries dataSeries = new XyzDataSeries(Double.class, Double.class, Double.class);
        // The starting x values 0 and 10 give a first data range of 0..10, and the later append of
        // 20 widens it to 0..20.
        dataSeries.append(new Double[]{0d, 10d}, new Double[]{1d, 2d}, new Double[]{1d, 1d});
        final boolean[] appendPending = {false};
        // Stands for another thread that appends a point while the axis recomputes its range.
        final FastBubbleRenderableSeries series = new FastBubbleRenderableSeries() {
            @Override
            public IRange getXRange() {
                final IRange range = super.getXRange();
                if (appendPending[0]) {
                    appendPending[0] = false;
                    dataSeries.append(20d, 3d, 1d);
                    xAxis.onDataRangeChanged();
                }
                return range;
            }
        };
        series.setDataSeries(dataSeries);
        Charts.render(Charts.surface(xAxis, new NumericAxis(Charts.context()), series));

        // Setting the flag just before reporting the change makes the override append exactly
        // once, inside the recomputation this call starts.
        appendPending[0] = true;
        xAxis.onDataRangeChanged();
        // The first read still gives the range computed before the nested append, and the second
        // must include the point at 20, so the change reported inside the recomputation is applied
        // rather than dropped.
        assertRange(0, 10, xAxis.getDataRange());
        assertRange(0, 20, xAxis.getDataRange());
    }
}
