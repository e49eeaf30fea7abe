package com.ixvevio.charting.visuals.axes;

import static org.junit.Assert.assertEquals;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogarithmicNumericAxisTest {
    @Test
    public void ticksAndLabelsSitAtPowersOfTheBaseAndMappingIsLogarithmic() {
        final NumericAxis xAxis = new NumericAxis(Charts.context());
        final LogarithmicNumericAxis yAxis = new LogarithmicNumericAxis(Charts.context());
        // grown in exponents: 10^0..10^3 by 0.1 of 3 decades on each side
        yAxis.setGrowBy(new DoubleRange(0.1, 0.1));
        final IxveVioSurface surface = Charts.surface(xAxis, yAxis,
                Charts.bubbles(Double.class, new Double[]{0d, 1d, 2d, 3d}, new Double[]{1d, 10d, 100d, 1000d}));
        Charts.render(surface);

        final IRange range = yAxis.getVisibleRange();
        assertEquals(-0.3, Math.log10(range.getMinAsDouble()), 1e-9);
        assertEquals(3.3, Math.log10(range.getMaxAsDouble()), 1e-9);

        final DoubleValues majors = yAxis.getTickProvider().getTicks().getMajorTicks();
        final List<?> labels = yAxis.getLabelProvider().getFormattedTickLabels();
        assertEquals(4, majors.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(Math.pow(10, i), majors.get(i), 1e-9);
            assertEquals("1E+" + i, labels.get(i).toString());
        }

        // each decade takes the same share of the height, counted from the bottom
        final int height = yAxis.getLayoutHeight();
        final float decade = height / 3.6f;
        assertEquals(height - 0.3f * decade, yAxis.getCoordinate(1d), 0.01);
        assertEquals(height - 2.3f * decade, yAxis.getCoordinate(100d), 0.01);
        assertEquals(1.5, Math.log10((Double) yAxis.getDataValue(height - 1.8f * decade)), 1e-4);

        // scrolling moves both ends by the same number of decades
        yAxis.scroll(-decade, ClipMode.None);
        assertEquals(0.7, Math.log10(range.getMinAsDouble()), 1e-4);
        assertEquals(4.3, Math.log10(range.getMaxAsDouble()), 1e-4);

        // base 2: maxAutoTicks majors, at powers of 2, with minors between them
        yAxis.setLogarithmicBase(2);
        range.setMinMax(1.5, 2e6);
        Charts.render(surface);
        assertEquals(yAxis.getMaxAutoTicks(), majors.size());
        for (int i = 0; i < majors.size(); i++) {
            assertEquals(Math.pow(2, 2 * i + 2), majors.get(i), 1e-9);
        }
        // 3 * 4^k, one below the first major and one in each interval
        assertEquals(10, yAxis.getTickProvider().getTicks().getMinorTicks().size());
    }
}
