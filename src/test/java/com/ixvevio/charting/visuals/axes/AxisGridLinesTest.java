/*
 * Renders a chart with native Robolectric graphics and reads pixels of the bitmap to check where
 * the X axis draws major grid lines and bands and with which colours. The Y axis draws nothing, so
 * the pixels sampled in the series area come from the X axis alone; a second render after a style
 * change checks that the new pen is used.
 */
package com.ixvevio.charting.visuals.axes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AxisGridLinesTest {
    @Test
    public void linesAndBandsAreDrawnAtMajorTicksWithTheStylesOfTheFrame() {
        final NumericAxis xAxis = new NumericAxis(Charts.context());
        final NumericAxis yAxis = new NumericAxis(Charts.context());
        // Without auto ticks the majors fall exactly every 25 over the 0..100 data.
        xAxis.setAutoTicks(false);
        xAxis.setMajorDelta(25d);
        // Minor lines are off, so only the red major lines are drawn.
        xAxis.setMinorDelta(25d);
        xAxis.setDrawMinorGridLines(false);
        xAxis.setMajorGridLineStyle(new SolidPenStyle(Color.RED, false, 3, null));
        xAxis.setDrawMajorBands(true);
        xAxis.setAxisBandsStyle(new SolidBrushStyle(Color.BLUE));
        yAxis.setDrawMajorGridLines(false);
        yAxis.setDrawMinorGridLines(false);
        yAxis.setDrawMajorBands(false);
        // Growing 0..100 by half its size on each side gives -50..150, which keeps the bubbles
        // away from the sampled row near the top.
        yAxis.setGrowBy(new DoubleRange(0.5, 0.5));
        final IxveVioSurface surface = Charts.surface(xAxis, yAxis,
                Charts.bubbles(Double.class, new Double[]{0d, 100d}, new Double[]{0d, 100d}));
        Bitmap frame = Charts.render(surface);

        // majors at 0, 25, .., 100; the band runs from the even major 0 to 25
        final Rect area = surface.getRenderableSeriesArea().getLayoutRect();
        final int row = area.top + 10;
        // getCoordinate is measured from the axis's own left edge, so the area's left offset turns
        // it into a bitmap column.
        final int at50 = area.left + Math.round(xAxis.getCoordinate(50d));
        assertEquals(Color.RED, frame.getPixel(at50, row));
        // 12.5 lies inside the band from 0 to 25, and 37.5 inside the unbanded stretch from 25 to
        // 50.
        assertEquals(Color.BLUE, frame.getPixel(area.left + Math.round(xAxis.getCoordinate(12.5d)), row));
        assertNotEquals(Color.BLUE, frame.getPixel(area.left + Math.round(xAxis.getCoordinate(37.5d)), row));

        // a new style needs no new layout
        xAxis.setMajorGridLineStyle(new SolidPenStyle(Color.GREEN, false, 3, null));
        frame = Charts.render(surface);
        assertEquals(Color.GREEN, frame.getPixel(at50, row));
    }
}
