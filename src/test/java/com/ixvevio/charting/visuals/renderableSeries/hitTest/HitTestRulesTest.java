/*
 * Exercises hit providers and series infos directly, without a surface. A private helper fills
 * render pass data with two points and calls the begin and end update hooks with calculators built
 * for a 100 px viewport over 0..10. The stacked mountain provider is attached through a service
 * container that holds its series. The series infos are updated from hit info set by hand, so each
 * rule is checked without any rendering.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculatorFactory;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.axes.AxisParams;
import com.ixvevio.charting.visuals.renderableSeries.FastFixedErrorBarsRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieSegment;
import com.ixvevio.charting.visuals.renderableSeries.StackedMountainRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedMountainRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.core.ServiceContainer;
import com.ixvevio.core.common.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules the hit providers and series infos rest on, on render pass data of two points (0, 0) and
 * (10, 10) laid out on a 100 x 100 px viewport.
 */
@RunWith(RobolectricTestRunner.class)
public class HitTestRulesTest {

    /**
     * A 100 px viewport over 0..10 makes one data unit 10 px; on the vertical calculator, value 0
     * sits at pixel 100, the baseline the first test refers to.
     */
    private static ICoordinateCalculator calculator(boolean horizontal) {
        final AxisParams params = new AxisParams();
        params.isHorizontalAxis = horizontal;
        params.isXAxis = horizontal;
        params.viewportDimension = 100;
        return CoordinateCalculatorFactory.create(params, 0, 10);
    }

    private static XyDataSeries dataSeries() {
        final XyDataSeries dataSeries = new XyDataSeries(Double.class, Double.class);
        dataSeries.append(0d, 0d);
        dataSeries.append(10d, 10d);
        return dataSeries;
    }

    /**
     * Values and indices are added first; onBeginDataUpdate then receives the calculators and the
     * 100 x 100 size, and onEndDataUpdate closes the update.
     */
    private static void fill(XyRenderPassData renderPassData) {
        for (int i = 0; i < 2; i++) {
            renderPassData.xValues.add(i * 10d);
            renderPassData.yValues.add(i * 10d);
            renderPassData.indices.add(i);
        }
        renderPassData.onBeginDataUpdate(calculator(true), calculator(false), new Size(100, 100));
        renderPassData.onEndDataUpdate(true, true);
    }

    @Test
    public void stackedMountainTestsSteppedLinesByTheLeftPointAndOthersByTheInterpolatedLine() {
        final StackedMountainRenderableSeries series = new StackedMountainRenderableSeries();
        series.setDataSeries(dataSeries());
        final StackedMountainRenderPassData renderPassData = (StackedMountainRenderPassData) series.getCurrentRenderPassData();
        fill(renderPassData);
        final ServiceContainer services = new ServiceContainer();
        // The provider is given only the container, so the series must be registered in it before
        // attachTo is called.
        services.registerService(IRenderableSeries.class, series);
        final StackedMountainHitProvider hitProvider = new StackedMountainHitProvider();
        hitProvider.attachTo(services);

        // The line passes (50, 50); the touch lies between it and the baseline at y = 100.
        final HitTestInfo info = new HitTestInfo();
        // The touch is at (50, 70). The interpolated line is at y = 50 there, and y grows downward
        // to the baseline at 100.
        info.set(50, 70, 10, 0, 0);
        hitProvider.update2D(info);
        assertTrue(info.isHit);
        assertTrue(info.isWithinDataBounds);

        // A digital line keeps the level of the left point (y = 100) up to the next point.
        renderPassData.isDigitalLine = true;
        // Cleared and set again with the same touch, so only the digital-line rule decides the
        // result.
        info.clear();
        info.set(50, 70, 10, 0, 0);
        // The left point (0, 0) sits at pixel y 100, so the stepped line stays on the baseline up
        // to x = 100 and leaves no area for y = 70 to fall into.
        hitProvider.update2D(info);
        assertFalse(info.isHit);
    }

    @Test
    public void uniformHeatmapCountsEveryFoundCellAsHit() {
        final HitTestInfo info = new HitTestInfo();
        // The provider is never attached to a series; the test expects the hit from the info
        // handed to it alone.
        info.set(1, 1, 0, 0, -1);

        new UniformHeatmapHitProvider().update2D(info);

        assertTrue(info.isHit);
        assertTrue(info.isWithinDataBounds);
    }

    @Test
    public void fixedErrorBarsInfoTakesHighAndLowFromTheirOwnErrors() {
        final FastFixedErrorBarsRenderableSeries series = new FastFixedErrorBarsRenderableSeries();
        series.setDataSeries(dataSeries());
        // The errors are relative: 0.2 and 0.1 of each y value.
        series.setErrorHigh(0.2);
        series.setErrorLow(0.1);
        fill((XyRenderPassData) series.getCurrentRenderPassData());
        final HitTestInfo info = new HitTestInfo();
        // Pixel (100, 0) is the point (10, 10) on this viewport. isHit is set by hand because no
        // provider runs here.
        info.set(100, 0, 10, 1, 1);
        info.isHit = true;

        final FixedErrorBarsSeriesInfo seriesInfo = new FixedErrorBarsSeriesInfo(series);
        seriesInfo.update(info, false);

        // Relative errors of the value 10: 10 + 2 and 10 - 1.
        assertEquals(12d, (Double) seriesInfo.highValue, 1e-9);
        assertEquals(9d, (Double) seriesInfo.lowValue, 1e-9);
        assertEquals(100f, seriesInfo.xyCoordinate.x, 1e-3);
        assertEquals(0f, seriesInfo.xyCoordinate.y, 1e-3);
    }

    @Test
    public void pieSeriesInfoShowsTheSegmentThatWasHit() {
        final PieRenderableSeries series = new PieRenderableSeries();
        for (String title : new String[]{"first", "second"}) {
            final PieSegment segment = new PieSegment();
            segment.setTitle(title);
            segment.setValue(1);
            series.getSegmentsCollection().add(segment);
        }
        final PieHitTestInfo hitTestInfo = new PieHitTestInfo();
        // Segment index 1 is the second of the two segments, both of value 1.
        hitTestInfo.set(0, 0, 1);
        hitTestInfo.isHit = true;

        final PieSeriesInfo seriesInfo = new PieSeriesInfo(series);
        seriesInfo.update(hitTestInfo);

        assertEquals(1, seriesInfo.segmentIndex);
        assertEquals("second", seriesInfo.segmentTitle);
    }
}
