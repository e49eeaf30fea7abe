/*
 * Renders error bars through the SeriesSurfaces helpers and checks pixels and hit tests at the
 * second point. Both tests pass their series to assertBars, which builds the surface, renders it,
 * checks the red high bar, the blue low bar, the high whisker and hits, and returns the render
 * pass data. Each test then changes the drawn series and renders again. The first test takes high
 * and low values from an HL series, the second adds fixed absolute errors to XY values.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixvevio.charting.model.dataSeries.HlDataSeries;
import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.AxisCore;
import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ErrorBarsRenderableSeriesTest {
    /**
     * Distinct colours for the two halves let a single pixel tell which bar was drawn, and the 3
     * px width makes a vertical bar wide enough to sample at its x.
     */
    private static final SolidPenStyle HIGH = new SolidPenStyle(Color.RED, false, 3f, null);
    private static final SolidPenStyle LOW = new SolidPenStyle(Color.BLUE, false, 3f, null);

    /**
     * The high bar runs from the value up to the high value, the low bar down to the low value.
     */
    @Test
    public void errorBarsDrawHighAndLowBarsFromTheHlValues() {
        final HlDataSeries dataSeries = new HlDataSeries(Double.class, Double.class);
        // The second point has value 4, high 6 and low 1, so its high bar spans 2 and its low bar
        // 3.
        dataSeries.append(new Double[]{3d, 7d}, new Double[]{5d, 4d}, new Double[]{8d, 6d}, new Double[]{2d, 1d});
        final FastErrorBarsRenderableSeries series = new FastErrorBarsRenderableSeries();
        series.setDataSeries(dataSeries);
        series.setStrokeHighStyle(HIGH);
        series.setStrokeLowStyle(LOW);

        final ErrorBarsRenderPassData data = assertBars(series);
        // set on the drawn chart, the mode shows on the next frame
        series.setErrorMode(ErrorMode.High);
        final IxveVioSurface surface = (IxveVioSurface) series.getParentSurface();
        final Bitmap bitmap = SeriesSurfaces.render(surface);
        // With only the high error shown, the midpoint of the low bar must no longer be blue.
        assertNotEquals(Color.BLUE, SeriesSurfaces.pixel(bitmap, surface, data.xCoords.get(1), (data.yCoords.get(1) + data.lowCoords.get(1)) / 2));

        // An auto-ranged Y axis takes in the whole bars, from the lowest low to the highest high.
        final AxisCore yAxis = (AxisCore) series.getYAxis();
        yAxis.setAutoRange(AutoRange.Always);
        SeriesSurfaces.render(surface);
        // The lowest low is 1 and the highest high is 8, while the y values alone would give only
        // 4..5.
        assertEquals(1d, yAxis.getVisibleRange().getMinAsDouble(), 0.01);
        assertEquals(8d, yAxis.getVisibleRange().getMaxAsDouble(), 0.01);
    }

    /**
     * With absolute errors of 2 and 1 every value gets a bar from value - 1 to value + 2.
     */
    @Test
    public void fixedErrorBarsDrawTheSameErrorsAtEveryPoint() {
        final XyDataSeries dataSeries = new XyDataSeries(Double.class, Double.class);
        dataSeries.append(new Double[]{3d, 7d}, new Double[]{5d, 4d});
        final FastFixedErrorBarsRenderableSeries series = new FastFixedErrorBarsRenderableSeries();
        series.setDataSeries(dataSeries);
        series.setErrorType(ErrorType.Absolute);
        series.setErrorHigh(2d);
        // A high error of 2 and a low error of 1 make each high bar twice as long in pixels as its
        // low bar, within one pixel.
        series.setErrorLow(1d);
        series.setStrokeHighStyle(HIGH);
        series.setStrokeLowStyle(LOW);

        final ErrorBarsRenderPassData data = assertBars(series);
        assertEquals(data.yCoords.get(1) - data.highCoords.get(1), 2 * (data.lowCoords.get(1) - data.yCoords.get(1)), 1f);
        // Raising the high error to 3 must change that ratio to 3 to 1 once the chart is drawn
        // again.
        series.setErrorHigh(3d);
        SeriesSurfaces.render((IxveVioSurface) series.getParentSurface());
        assertEquals(data.yCoords.get(1) - data.highCoords.get(1), 3 * (data.lowCoords.get(1) - data.yCoords.get(1)), 1f);
    }

    /**
     * Expects red high and blue low strokes and at least two points, since every check looks at
     * data index 1.
     */
    private static ErrorBarsRenderPassData assertBars(BaseRenderableSeries series) {
        final IxveVioSurface surface = SeriesSurfaces.surface(series);
        final Bitmap bitmap = SeriesSurfaces.render(surface);

        final ErrorBarsRenderPassData data = (ErrorBarsRenderPassData) series.getCurrentRenderPassData();
        final float x = data.xCoords.get(1);
        final float y = data.yCoords.get(1);
        // Each bar is sampled midway between the value and its end, inside the bar and away from
        // the whiskers.
        assertEquals(Color.RED, SeriesSurfaces.pixel(bitmap, surface, x, (y + data.highCoords.get(1)) / 2));
        assertEquals(Color.BLUE, SeriesSurfaces.pixel(bitmap, surface, x, (y + data.lowCoords.get(1)) / 2));
        // The whisker at the high end is as wide as the data point width.
        assertEquals(Color.RED, SeriesSurfaces.pixel(bitmap, surface, x + data.dataPointWidthPx / 3, data.highCoords.get(1)));

        final HitTestInfo hitTestInfo = new HitTestInfo();
        series.hitTest(hitTestInfo, x, (y + data.highCoords.get(1)) / 2);
        assertTrue(hitTestInfo.isHit);
        assertEquals(1, hitTestInfo.dataSeriesIndex);
        // A touch 30 px above the high end is beyond the bar, so the hit test must miss; the same
        // HitTestInfo is reused and overwritten.
        series.hitTest(hitTestInfo, x, data.highCoords.get(1) - 30);
        assertFalse(hitTestInfo.isHit);
        return data;
    }
}
