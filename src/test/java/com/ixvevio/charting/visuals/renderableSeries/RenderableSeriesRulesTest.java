/*
 * Gathers rules that cut across series types. Each test builds its own data, renders it through
 * SeriesSurfaces and then inspects render pass data, pixels or series infos. The rules covered are
 * the resampling of long high-low data, NaN gaps in a band, the values a series info reports for a
 * hit, and a series added to the surface after the helper built it, which draws nothing. The axes
 * are fixed on 0..10, so data values map to known pixel positions.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixvevio.charting.model.dataSeries.HlDataSeries;
import com.ixvevio.charting.model.dataSeries.UniformHeatmapDataSeries;
import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.model.dataSeries.XyyDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.renderableSeries.data.BandRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.UniformHeatmapSeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.XySeriesInfo;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenderableSeriesRulesTest {
    /**
     * Far more points than pixels are reduced; the high values keep each bucket's maximum and the
     * low values its minimum, so a single spike and a single dip survive.
     */
    @Test
    public void longHlDataIsResampledKeepingHighAndLowExtremes() {
        final int count = 20000;
        final Double[] x = new Double[count];
        final Double[] y = new Double[count];
        final Double[] high = new Double[count];
        final Double[] low = new Double[count];
        for (int i = 0; i < count; i++) {
            // x runs from 0 to 9.9995 in steps of 0.0005, so dozens of points fall into each pixel
            // column of the surface.
            x[i] = 10d * i / count;
            y[i] = 5d;
            high[i] = 6d;
            low[i] = 4d;
        }
        // One raised high at index 7001 and one lowered low at index 12345 stand out against flat
        // highs of 6 and lows of 4. Only a reduction that keeps each bucket's extremes carries
        // both into the render pass data.
        high[7001] = 9.5d;
        low[12345] = 0.5d;
        final HlDataSeries dataSeries = new HlDataSeries(Double.class, Double.class);
        dataSeries.append(x, y, high, low);
        final FastErrorBarsRenderableSeries series = new FastErrorBarsRenderableSeries();
        series.setDataSeries(dataSeries);

        SeriesSurfaces.render(SeriesSurfaces.surface(series));

        final ErrorBarsRenderPassData data = (ErrorBarsRenderPassData) series.getCurrentRenderPassData();
        // Fewer than 5000 of the 20000 points remain, so the data was reduced.
        assertTrue(data.pointsCount() < count / 4);
        // Both start at -1, so an extreme that was dropped fails the equality checks below.
        int spike = -1;
        int dip = -1;
        for (int i = 0; i < data.pointsCount(); i++) {
            if (i > 0) {
                // Each kept point carries its original index, and these indices must stay strictly
                // increasing.
                assertTrue(data.indices.get(i) > data.indices.get(i - 1));
            }
            if (data.highValues.get(i) == 9.5d) spike = data.indices.get(i);
            if (data.lowValues.get(i) == 0.5d) dip = data.indices.get(i);
        }
        assertEquals(7001, spike);
        assertEquals(12345, dip);
    }

    /**
     * A NaN leaves a gap in the band, unless NaNs are drawn as closed lines.
     */
    @Test
    public void nanValuesLeaveAGapUnlessClosedLinesAreDrawn() {
        final XyyDataSeries dataSeries = new XyyDataSeries(Double.class, Double.class);
        // y is 6 everywhere except a NaN at x = 5, and y1 is 2 throughout, so the band spans 2..6
        // on both sides of the gap.
        dataSeries.append(new Double[]{1d, 3d, 5d, 7d, 9d}, new Double[]{6d, 6d, Double.NaN, 6d, 6d}, new Double[]{2d, 2d, 2d, 2d, 2d});
        final FastBandRenderableSeries series = new FastBandRenderableSeries();
        series.setDataSeries(dataSeries);
        series.setFillBrushStyle(new SolidBrushStyle(Color.GREEN));
        series.setStrokeStyle(new SolidPenStyle(Color.GREEN, false, 1f, null));
        series.setStrokeY1Style(new SolidPenStyle(Color.GREEN, false, 1f, null));

        final IxveVioSurface surface = SeriesSurfaces.surface(series);
        Bitmap bitmap = SeriesSurfaces.render(surface);
        final BandRenderPassData data = (BandRenderPassData) series.getCurrentRenderPassData();
        // The middle of the band at the first point, which is the value 4.
        final float middle = (data.yCoords.get(0) + data.y1Coords.get(0)) / 2;
        // beforeGap is x = 2, between two valid points; inGap is x = 4, on the segment that leads
        // into the NaN at x = 5.
        final float beforeGap = (data.xCoords.get(0) + data.xCoords.get(1)) / 2;
        final float inGap = (data.xCoords.get(1) + data.xCoords.get(2)) / 2;
        assertEquals(Color.GREEN, SeriesSurfaces.pixel(bitmap, surface, beforeGap, middle));
        assertNotEquals(Color.GREEN, SeriesSurfaces.pixel(bitmap, surface, inGap, middle));

        series.setDrawNaNAs(LineDrawMode.ClosedLines);
        // The surface and its fixed axes are unchanged, so the coordinates taken from the first
        // pass still locate the gap.
        bitmap = SeriesSurfaces.render(surface);
        assertEquals(Color.GREEN, SeriesSurfaces.pixel(bitmap, surface, inGap, middle));
    }

    /**
     * The series info of a hit carries the data values of the hit point.
     */
    @Test
    public void seriesInfoHoldsTheValuesOfTheHitPoint() {
        final XyDataSeries columnData = new XyDataSeries(Double.class, Double.class);
        columnData.append(new Double[]{2d, 5d, 8d}, new Double[]{3d, 6d, 4d});
        final FastColumnRenderableSeries columns = new FastColumnRenderableSeries();
        columns.setDataSeries(columnData);

        // Two cells along x (0..5 and 5..10) and one along y (0..10), holding the values 1 and 7.
        final UniformHeatmapDataSeries heatmapData = new UniformHeatmapDataSeries(Double.class, Double.class, Double.class, 2, 1);
        heatmapData.setStartX(0d);
        heatmapData.setStepX(5d);
        heatmapData.setStartY(0d);
        heatmapData.setStepY(10d);
        heatmapData.updateZValues(new Double[]{1d, 7d});
        final FastUniformHeatmapRenderableSeries heatmap = new FastUniformHeatmapRenderableSeries();
        heatmap.setDataSeries(heatmapData);

        SeriesSurfaces.render(SeriesSurfaces.surface(heatmap, columns));

        final ColumnRenderPassData data = (ColumnRenderPassData) columns.getCurrentRenderPassData();
        final HitTestInfo hitTestInfo = new HitTestInfo();
        // The touch lies 2 px below the top of the third column (x = 8, value 4), and because
        // screen y grows downward that point is inside the column.
        columns.hitTest(hitTestInfo, data.xCoords.get(2), data.yCoords.get(2) + 2);
        final XySeriesInfo columnInfo = (XySeriesInfo) columns.getSeriesInfoProvider().getSeriesInfo();
        // The info is filled from the hit, and the assertions expect the data point (8, 4).
        columnInfo.update(hitTestInfo, false);
        assertEquals(8d, columnInfo.xValue);
        assertEquals(4d, columnInfo.yValue);

        // The same HitTestInfo is passed to the heatmap at the same pixel. Because x = 8 lies in
        // the second cell, the info then reports x index 1 and value 7.
        heatmap.hitTest(hitTestInfo, data.xCoords.get(2), data.yCoords.get(2) + 2);
        final UniformHeatmapSeriesInfo heatmapInfo = (UniformHeatmapSeriesInfo) heatmap.getSeriesInfoProvider().getSeriesInfo();
        heatmapInfo.update(hitTestInfo, false);
        assertEquals(1, heatmapInfo.xIndex);
        assertEquals(7d, heatmapInfo.zValue);
    }

    /**
     * The licence stand-in refuses, so a series whose flag was not set draws nothing.
     */
    @Test
    public void aSeriesWithoutAValidLicenceDrawsNothing() {
        final XyDataSeries dataSeries = new XyDataSeries(Double.class, Double.class);
        dataSeries.append(new Double[]{5d}, new Double[]{6d});
        final FastColumnRenderableSeries series = new FastColumnRenderableSeries();
        series.setDataSeries(dataSeries);
        series.setFillBrushStyle(new SolidBrushStyle(Color.RED));
        // The surface is built empty and the series is added straight to its collection
        // afterwards, so unlike in the other tests the series never passes through
        // SeriesSurfaces.surface.
        final IxveVioSurface surface = SeriesSurfaces.surface();
        surface.getRenderableSeries().add(series);

        final Bitmap bitmap = SeriesSurfaces.render(surface);
        // The render pass data still gives the column's position, so the check looks at the exact
        // point where the fill would have been.
        final ColumnRenderPassData data = (ColumnRenderPassData) series.getCurrentRenderPassData();
        assertNotEquals(Color.RED, SeriesSurfaces.pixel(bitmap, surface, data.xCoords.get(0), (data.yCoords.get(0) + data.zeroLineCoord) / 2));
    }
}
