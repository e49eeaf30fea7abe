/*
 * Renders two magenta bubbles and checks the second by pixel and by hit test: the centre and half
 * the radius out must be filled, and 3 px past the edge must not. It then checks that a new Z
 * scale factor halves the drawn radius after a render, and that the series still draws after being
 * moved to a new surface.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixvevio.charting.model.dataSeries.XyzDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.renderableSeries.data.BubbleRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FastBubbleRenderableSeriesTest {
    @Test
    public void drawsABubbleOfItsRadiusAtEachPointAndHitsInsideIt() {
        final XyzDataSeries dataSeries = new XyzDataSeries(Double.class, Double.class, Double.class);
        // The second point sits at 7, 6 with a Z value of 2.
        dataSeries.append(new Double[]{3d, 7d}, new Double[]{3d, 6d}, new Double[]{1d, 2d});
        final FastBubbleRenderableSeries series = new FastBubbleRenderableSeries();
        series.setDataSeries(dataSeries);
        series.setBubbleBrushStyle(new SolidBrushStyle(Color.MAGENTA));
        series.setStrokeStyle(new SolidPenStyle(Color.MAGENTA, false, 1f, null));

        final IxveVioSurface surface = SeriesSurfaces.surface(series);
        final Bitmap bitmap = SeriesSurfaces.render(surface);

        final BubbleRenderPassData data = (BubbleRenderPassData) series.getCurrentRenderPassData();
        final float x = data.xCoords.get(1);
        final float y = data.yCoords.get(1);
        // zCoords is read as the radius in pixels, and more than 4 px is required so that the
        // half-radius sample lies clearly inside the bubble.
        final float radius = data.zCoords.get(1);
        assertTrue(radius > 4);
        assertEquals(Color.MAGENTA, SeriesSurfaces.pixel(bitmap, surface, x, y));
        assertEquals(Color.MAGENTA, SeriesSurfaces.pixel(bitmap, surface, x + radius / 2, y));
        assertNotEquals(Color.MAGENTA, SeriesSurfaces.pixel(bitmap, surface, x + radius + 3, y));

        final HitTestInfo hitTestInfo = new HitTestInfo();
        series.hitTest(hitTestInfo, x + radius / 2, y);
        assertTrue(hitTestInfo.isHit);
        assertEquals(1, hitTestInfo.dataSeriesIndex);
        series.hitTest(hitTestInfo, x + radius + 3, y);
        assertFalse(hitTestInfo.isHit);

        // set on the drawn chart, the scale factor shows on the next frame
        series.setZScaleFactor(0.5);
        SeriesSurfaces.render(surface);
        // A scale factor of 0.5 must give half the earlier radius, within half a pixel for
        // rounding.
        assertEquals(radius / 2, data.zCoords.get(1), 0.5f);

        // moved to another surface, the bubbles are painted there too
        surface.getRenderableSeries().remove(series);
        final IxveVioSurface other = SeriesSurfaces.surface(series);
        assertEquals(Color.MAGENTA, SeriesSurfaces.pixel(SeriesSurfaces.render(other), other, x, y));
    }
}
