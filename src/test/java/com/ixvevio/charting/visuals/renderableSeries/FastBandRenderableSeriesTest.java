/*
 * Renders a band whose two lines cross and checks by pixel which fill colour lies on each side of
 * the crossing, then checks hit testing inside and outside the band. It also shows that the Y fill
 * is still drawn without Y1 styles, and that with NaN gaps drawn as closed lines a touch inside
 * the band still hits.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixvevio.charting.model.dataSeries.XyyDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.renderableSeries.data.BandRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FastBandRenderableSeriesTest {
    /**
     * Y1 starts above Y and the lines cross in the middle: the Y1 fill lies where Y1 is above, the
     * Y fill where Y is above.
     */
    @Test
    public void fillsBetweenTheLinesWithTheColourOfTheUpperOneAndHitsTheBand() {
        final XyyDataSeries dataSeries = new XyyDataSeries(Double.class, Double.class);
        // Y runs 2, 2, 5, 8, 8 and Y1 runs 8, 8, 5, 2, 2, so the lines meet at x 5 with value 5.
        dataSeries.append(new Double[]{1d, 3d, 5d, 7d, 9d}, new Double[]{2d, 2d, 5d, 8d, 8d}, new Double[]{8d, 8d, 5d, 2d, 2d});
        final FastBandRenderableSeries series = new FastBandRenderableSeries();
        series.setDataSeries(dataSeries);
        series.setFillBrushStyle(new SolidBrushStyle(Color.GREEN));
        series.setFillY1BrushStyle(new SolidBrushStyle(Color.BLUE));
        series.setStrokeStyle(new SolidPenStyle(Color.GREEN, false, 1f, null));
        series.setStrokeY1Style(new SolidPenStyle(Color.BLUE, false, 1f, null));

        final IxveVioSurface surface = SeriesSurfaces.surface(series);
        final Bitmap bitmap = SeriesSurfaces.render(surface);

        final BandRenderPassData data = (BandRenderPassData) series.getCurrentRenderPassData();
        // Samples are taken between the first two points and between the last two, halfway between
        // the lines and well away from the crossing at x 5.
        final float leftX = (data.xCoords.get(0) + data.xCoords.get(1)) / 2;
        final float leftMiddle = (data.yCoords.get(0) + data.y1Coords.get(0)) / 2;
        final float rightX = (data.xCoords.get(3) + data.xCoords.get(4)) / 2;
        final float rightMiddle = (data.yCoords.get(4) + data.y1Coords.get(4)) / 2;
        assertEquals(Color.BLUE, SeriesSurfaces.pixel(bitmap, surface, leftX, leftMiddle));
        assertEquals(Color.GREEN, SeriesSurfaces.pixel(bitmap, surface, rightX, rightMiddle));

        final HitTestInfo hitTestInfo = new HitTestInfo();
        series.hitTest(hitTestInfo, leftX, leftMiddle);
        assertTrue(hitTestInfo.isHit);
        // 40 px above the Y1 line at the first point lies outside the band, because Y1 is the
        // upper edge there.
        series.hitTest(hitTestInfo, leftX, data.y1Coords.get(0) - 40);
        assertFalse(hitTestInfo.isHit);

        // without a Y1 fill and stroke the Y band is still drawn
        series.setFillY1BrushStyle(null);
        series.setStrokeY1Style(null);
        assertEquals(Color.GREEN, SeriesSurfaces.pixel(SeriesSurfaces.render(surface), surface, rightX, rightMiddle));

        // with gaps closed, the lower edge bridges its gap between its own points
        final XyyDataSeries gapped = new XyyDataSeries(Double.class, Double.class);
        // Y1 is NaN at the middle point, so its edge has to bridge from x 1 to x 5 for the touch,
        // between the first two points and halfway between the lines, to land inside the band.
        gapped.append(new Double[]{1d, 3d, 5d}, new Double[]{8d, 8d, 8d}, new Double[]{2d, Double.NaN, 2d});
        series.setDataSeries(gapped);
        series.setDrawNaNAs(LineDrawMode.ClosedLines);
        SeriesSurfaces.render(surface);
        final BandRenderPassData gappedData = (BandRenderPassData) series.getCurrentRenderPassData();
        series.hitTest(hitTestInfo, (gappedData.xCoords.get(0) + gappedData.xCoords.get(1)) / 2, (gappedData.yCoords.get(0) + gappedData.y1Coords.get(0)) / 2);
        assertTrue(hitTestInfo.isHit);
    }
}
