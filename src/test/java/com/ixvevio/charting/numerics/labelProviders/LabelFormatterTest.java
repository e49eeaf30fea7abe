/*
 * Checks the label formatters against the settings of the axis they were updated from. A formatter
 * reads the axis text formatting and scientific notation in update, so each setting change is
 * followed by another update before formatting. The second test builds a daily category date
 * series and reads labels for bar indexes from the axis label provider.
 */
package com.ixvevio.charting.numerics.labelProviders;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Spanned;
import android.text.style.SuperscriptSpan;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.CategoryDateAxis;
import com.ixvevio.charting.visuals.renderableSeries.FastColumnRenderableSeries;
import com.ixvevio.charting.visuals.axes.LogarithmicNumericAxis;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.axes.ScientificNotation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LabelFormatterTest {
    @Test
    public void numericLabelsFollowTheAxisFormattingAndScientificNotation() {
        final NumericAxis axis = new NumericAxis(RuntimeEnvironment.getApplication());
        final NumericLabelFormatter formatter = new NumericLabelFormatter();

        // With empty formattings, both the tick and cursor labels come out rounded to three
        // decimals: 2.34567 gives 2.346.
        axis.setTextFormatting("");
        axis.setCursorTextFormatting("");
        formatter.update(axis);
        assertEquals("2.346", formatter.formatLabel(2.34567).toString());
        assertEquals("2.346", formatter.formatCursorLabel(2.34567).toString());

        axis.setTextFormatting("0.##E+0");
        axis.setScientificNotation(ScientificNotation.Normalized);
        formatter.update(axis);
        final CharSequence label = formatter.formatLabel(12345d);
        // Normalized notation writes the exponent after x10. Its span starts at index 7, the '+'
        // of '+4', so the exponent is drawn superscript.
        assertEquals("1.23x10+4", label.toString());
        final Spanned spanned = (Spanned) label;
        final SuperscriptSpan span = spanned.getSpans(0, label.length(), SuperscriptSpan.class)[0];
        assertEquals(7, spanned.getSpanStart(span));

        final SimpleNumericLabelFormatter plain = new SimpleNumericLabelFormatter();
        // Updated from the same axis with 0.##E+0, the simple formatter keeps the plain E form of
        // the pattern.
        plain.update(axis);
        assertEquals("1.23E-3", plain.formatLabel(0.00123d).toString());

        // log base notation: the mantissa is below the base and the exponent whole
        final LogarithmicNumericAxis logAxis = new LogarithmicNumericAxis(RuntimeEnvironment.getApplication());
        logAxis.setScientificNotation(ScientificNotation.LogarithmicBase);
        final LogBaseNumericLabelFormatter logFormatter = new LogBaseNumericLabelFormatter();
        logFormatter.update(logAxis);
        // 1000 is 1 times 10 to the 3, and 500 is 5 times 10 to the 2: the mantissa stays below
        // the base.
        assertEquals("1x10+3", logFormatter.formatLabel(1000d).toString());
        assertEquals("5x10+2", logFormatter.formatLabel(500d).toString());
        logAxis.setTextFormatting("0.##");
        logFormatter.update(logAxis);
        // With 0.## formatting, the exponent comes out without its sign, so 500 gives 5x102.
        assertEquals("5x102", logFormatter.formatLabel(500d).toString());
    }

    @Test
    public void tradeChartLabelsOfDailyBarsShowTheMonthOnItsFirstDay() {
        final Context context = RuntimeEnvironment.getApplication();
        final IxveVioSurface surface = new IxveVioSurface(context);
        final CategoryDateAxis xAxis = new CategoryDateAxis(context);
        surface.getXAxes().add(xAxis);
        surface.getYAxes().add(new NumericAxis(context));

        final XyDataSeries data = new XyDataSeries(Date.class, Double.class);
        final Calendar day = Calendar.getInstance();
        // clear resets every calendar field, so only the set day and 12:00 remain, with zero
        // seconds and milliseconds.
        day.clear();
        day.set(2024, Calendar.JANUARY, 20, 12, 0);
        // 40 consecutive days, one bar each, with the bar index as the y value.
        for (int i = 0; i < 40; i++) {
            data.append(day.getTime(), (double) i);
            day.add(Calendar.DATE, 1);
        }
        final FastColumnRenderableSeries series = new FastColumnRenderableSeries();
        series.setDataSeries(data);
        surface.getRenderableSeries().add(series);

        final ILabelProvider labels = xAxis.getLabelProvider();
        // Bar indexes count days from the first bar. Bar 12 is the first day of the next month and
        // gets only the month name, while bar 2 gets day and month.
        labels.update();
        // Bar 12 is Thursday 1 February, bar 2 is Monday 22 January.
        assertEquals("Feb", labels.formatLabel(12).toString());
        assertEquals("22 Jan", labels.formatLabel(2).toString());
    }
}
