/*
 * Renders three columns on a fixed 0..10 by 0..10 surface built by the SeriesSurfaces helper, then
 * reads the series' current render pass data to find where the middle column was drawn. Pixel
 * checks at positions taken from that data confirm that the fill runs from the zero line up to the
 * value and stops at the column's top and side. A hit test at the same pixel must then resolve to
 * that column's data index and to this series.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.renderableSeries.data.ColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FastColumnRenderableSeriesTest {
    @Test
    public void drawsEachColumnFromTheZeroLineAndHitsIt() {
        final XyDataSeries dataSeries = new XyDataSeries(Double.class, Double.class);
        // Points (2, 3), (5, 6) and (8, 4); index 1, at x = 5 with value 6, is the tallest column
        // and the one checked below.
        dataSeries.append(new Double[]{2d, 5d, 8d}, new Double[]{3d, 6d, 4d});
        final FastColumnRenderableSeries series = new FastColumnRenderableSeries();
        series.setDataSeries(dataSeries);
        series.setFillBrushStyle(new SolidBrushStyle(Color.RED));
        series.setStrokeStyle(new SolidPenStyle(Color.RED, false, 1f, null));

        final IxveVioSurface surface = SeriesSurfaces.surface(series);
        final Bitmap bitmap = SeriesSurfaces.render(surface);

        final ColumnRenderPassData data = (ColumnRenderPassData) series.getCurrentRenderPassData();
        final float x = data.xCoords.get(1);
        final float top = data.yCoords.get(1);
        // Halfway between the column top and the zero line, which lies inside the column whatever
        // the pixel scale of the axes.
        final float middle = (top + data.zeroLineCoord) / 2;
        // The default data point width is 0.4 of the space between points.
        assertEquals(0.4f * (data.xCoords.get(1) - data.xCoords.get(0)), data.columnPixelWidth, 0.01f);

        assertEquals(Color.RED, SeriesSurfaces.pixel(bitmap, surface, x, middle));
        // Screen y grows downward, so top - 5 lies 5 px above the column top and must stay
        // unfilled.
        assertNotEquals(Color.RED, SeriesSurfaces.pixel(bitmap, surface, x, top - 5));
        // One full column width to the right of x lies beyond the column's edge.
        assertNotEquals(Color.RED, SeriesSurfaces.pixel(bitmap, surface, x + data.columnPixelWidth, middle));

        final HitTestInfo hitTestInfo = new HitTestInfo();
        // The hit test uses the same pixel that was checked red, so the hit must name data index 1
        // and this series.
        series.hitTest(hitTestInfo, x, middle);
        assertTrue(hitTestInfo.isHit);
        assertEquals(1, hitTestInfo.dataSeriesIndex);
        assertSame(series, hitTestInfo.hitRenderableSeries);
    }
}
