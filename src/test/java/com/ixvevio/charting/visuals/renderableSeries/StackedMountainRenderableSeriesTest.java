/*
 * Two flat mountains stacked in one vertically stacked collection are rendered, and each series'
 * render pass data gives its own top and the baseline it rests on. The test checks that the upper
 * area starts where the lower one ends, reads the fill colours between those lines and hit tests
 * the collection. It then re-renders after hiding and showing the collection, and again after
 * removing the lower stroke. All pixel checks use one x lying between data points, so they test
 * the fill between points rather than a point itself.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedMountainRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StackedMountainRenderableSeriesTest {
    @Test
    public void fillsEachMountainFromTheOneBelowAndHitsTheUpperArea() {
        final StackedMountainRenderableSeries lower = mountain(Color.RED, 2d);
        final StackedMountainRenderableSeries upper = mountain(Color.BLUE, 3d);
        final VerticallyStackedSeriesCollection<StackedMountainRenderableSeries> stack = new VerticallyStackedSeriesCollection<>();
        stack.add(lower);
        stack.add(upper);

        final IxveVioSurface surface = SeriesSurfaces.surface(stack);
        final Bitmap bitmap = SeriesSurfaces.render(surface);

        final StackedMountainRenderPassData lowerData = (StackedMountainRenderPassData) lower.getCurrentRenderPassData();
        final StackedMountainRenderPassData upperData = (StackedMountainRenderPassData) upper.getCurrentRenderPassData();
        // Halfway between the second and third points, at x = 4.
        final float x = (lowerData.xCoords.get(1) + lowerData.xCoords.get(2)) / 2;
        // For the lowest series, the previous-series coordinate is the baseline at value 0.
        final float zero = lowerData.prevSeriesYCoords.get(1);
        final float lowerTop = lowerData.yCoords.get(1);
        final float upperTop = upperData.yCoords.get(1);
        // The upper mountain's base must equal the lower mountain's top.
        assertEquals(lowerTop, upperData.prevSeriesYCoords.get(1), 0.01f);
        // 2 + 3 = 5 stands 2.5 times as high as 2.
        assertEquals(2.5f * (zero - lowerTop), zero - upperTop, 1f);

        assertEquals(Color.RED, SeriesSurfaces.pixel(bitmap, surface, x, (zero + lowerTop) / 2));
        assertEquals(Color.BLUE, SeriesSurfaces.pixel(bitmap, surface, x, (lowerTop + upperTop) / 2));
        // 5 px above the upper top, since screen y grows downward, no blue may be drawn.
        assertNotEquals(Color.BLUE, SeriesSurfaces.pixel(bitmap, surface, x, upperTop - 5));

        final HitTestInfo hitTestInfo = new HitTestInfo();
        // The collection must hand back the member whose area contains the point.
        stack.hitTest(hitTestInfo, x, (lowerTop + upperTop) / 2);
        assertTrue(hitTestInfo.isHit);
        assertSame(upper, hitTestInfo.hitRenderableSeries);

        // A hidden collection draws nothing and shows again when made visible.
        stack.setIsVisible(false);
        final Bitmap hidden = SeriesSurfaces.render(surface);
        // hasColor scans the whole bitmap, so neither colour may appear anywhere.
        assertFalse(SeriesSurfaces.hasColor(hidden, Color.RED) || SeriesSurfaces.hasColor(hidden, Color.BLUE));
        stack.setIsVisible(true);
        assertEquals(Color.BLUE, SeriesSurfaces.pixel(SeriesSurfaces.render(surface), surface, x, (lowerTop + upperTop) / 2));

        // a mountain without a stroke is filled and the one above it is drawn too
        lower.setStrokeStyle(null);
        final Bitmap noStroke = SeriesSurfaces.render(surface);
        assertEquals(Color.RED, SeriesSurfaces.pixel(noStroke, surface, x, (zero + lowerTop) / 2));
        assertEquals(Color.BLUE, SeriesSurfaces.pixel(noStroke, surface, x, (lowerTop + upperTop) / 2));
    }

    private static StackedMountainRenderableSeries mountain(int color, double y) {
        final XyDataSeries dataSeries = new XyDataSeries(Double.class, Double.class);
        // Four points at x = 1, 3, 5 and 7, all at one value, so each mountain is a flat band.
        dataSeries.append(new Double[]{1d, 3d, 5d, 7d}, new Double[]{y, y, y, y});
        final StackedMountainRenderableSeries series = new StackedMountainRenderableSeries();
        series.setDataSeries(dataSeries);
        series.setAreaStyle(new SolidBrushStyle(color));
        series.setStrokeStyle(new SolidPenStyle(color, false, 1f, null));
        return series;
    }
}
