/*
 * Renders one up candle and one down candle and checks by pixel that each body takes its fill
 * colour and each wick its stroke colour, then that a touch on the down body hits the second data
 * point.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixvevio.charting.model.dataSeries.OhlcDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FastCandlestickRenderableSeriesTest {
    /**
     * The first candle closes above its open (up), the second below (down).
     */
    @Test
    public void drawsUpAndDownCandlesInTheirColoursAndHitsABody() {
        final OhlcDataSeries dataSeries = new OhlcDataSeries(Double.class, Double.class);
        // The arrays are x, open, high, low and close: the first candle opens at 3 and closes at
        // 6, the second opens at 7 and closes at 3.
        dataSeries.append(new Double[]{3d, 7d}, new Double[]{3d, 7d}, new Double[]{8d, 9d}, new Double[]{2d, 1d}, new Double[]{6d, 3d});
        final FastCandlestickRenderableSeries series = new FastCandlestickRenderableSeries();
        series.setDataSeries(dataSeries);
        series.setFillUpBrushStyle(new SolidBrushStyle(Color.GREEN));
        series.setFillDownBrushStyle(new SolidBrushStyle(Color.RED));
        series.setStrokeUpStyle(new SolidPenStyle(Color.YELLOW, false, 3f, null));
        series.setStrokeDownStyle(new SolidPenStyle(Color.BLUE, false, 3f, null));

        final IxveVioSurface surface = SeriesSurfaces.surface(series);
        final Bitmap bitmap = SeriesSurfaces.render(surface);

        final OhlcRenderPassData data = (OhlcRenderPassData) series.getCurrentRenderPassData();
        // Each body is sampled at the midpoint between open and close, inside the fill and away
        // from the 3 px outline.
        final float upBody = (data.openCoords.get(0) + data.closeCoords.get(0)) / 2;
        final float downBody = (data.openCoords.get(1) + data.closeCoords.get(1)) / 2;
        assertEquals(Color.GREEN, SeriesSurfaces.pixel(bitmap, surface, data.xCoords.get(0), upBody));
        assertEquals(Color.RED, SeriesSurfaces.pixel(bitmap, surface, data.xCoords.get(1), downBody));
        // The wicks take the stroke colours.
        assertEquals(Color.YELLOW, SeriesSurfaces.pixel(bitmap, surface, data.xCoords.get(0), (data.highCoords.get(0) + data.closeCoords.get(0)) / 2));
        assertEquals(Color.BLUE, SeriesSurfaces.pixel(bitmap, surface, data.xCoords.get(1), (data.lowCoords.get(1) + data.closeCoords.get(1)) / 2));

        final HitTestInfo hitTestInfo = new HitTestInfo();
        // A touch 2 px right of centre stays within the body's width.
        series.hitTest(hitTestInfo, data.xCoords.get(1) + 2, downBody);
        assertTrue(hitTestInfo.isHit);
        assertEquals(1, hitTestInfo.dataSeriesIndex);
    }
}
