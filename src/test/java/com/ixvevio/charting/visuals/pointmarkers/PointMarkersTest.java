/*
 * Draws a band series with yellow fills and strokes, renders it into a 400x300 bitmap and samples
 * pixels at its three points, so any other colour found comes from the markers. A red cross marker
 * is checked first, for its extent at every point and for hit testing on its area. Then a blue
 * sprite marker is drawn with a palette provider that recolours only the point with data index 1.
 * The palette reads the series' current render pass data on each update, so it must be attached to
 * a series before it is updated.
 */
package com.ixvevio.charting.visuals.pointmarkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.ixvevio.charting.model.dataSeries.XyyDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.renderableSeries.FastBandRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPointMarkerPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.PaletteProviderBase;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;
import com.ixvevio.testing.TestSurfaces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointMarkersTest {

    /**
     * Colours the point of data series index 1 green and leaves the others to the marker.
     */
    private static final class SecondPointPalette extends PaletteProviderBase implements IPointMarkerPaletteProvider {
        /**
         * Holds one colour per drawn point, in render pass order, and is cleared and refilled on
         * every update.
         */
        private final IntegerValues colors = new IntegerValues();
        /**
         * Set by attachTo from the services of the series the provider joins and cleared by
         * detach; isAttached reports whether it is set.
         */
        private IRenderableSeries series;

        @Override
        public void update() {
            final XyyRenderPassData data = (XyyRenderPassData) series.getCurrentRenderPassData();
            colors.clear();
            for (int i = 0; i < data.pointsCount(); i++) {
                // data.indices maps each drawn point back to its data series index, so the check
                // compares data indices rather than positions in the pass.
                colors.add(data.indices.get(i) == 1 ? Color.GREEN : DEFAULT_COLOR);
            }
        }

        @Override
        public IntegerValues getPointMarkerColors() {
            return colors;
        }

        @Override
        public void attachTo(@NonNull IServiceContainer services) {
            series = services.getService(IRenderableSeries.class);
        }

        @Override
        public void detach() {
            series = null;
        }

        @Override
        public boolean isAttached() {
            return series != null;
        }
    }

    private static NumericAxis axis() {
        final NumericAxis axis = new NumericAxis(RuntimeEnvironment.getApplication());
        // With a fixed 0..10 range and no auto ranging, points at x 2, 5 and 8 with y between 3
        // and 7 land at predictable positions well inside the area.
        axis.setAutoRange(AutoRange.Never);
        axis.setVisibleRange(new DoubleRange(0d, 10d));
        return axis;
    }

    private static int pixel(Bitmap bitmap, IxveVioSurface surface, XyyRenderPassData data, int point, int dx) {
        final Rect area = surface.getRenderableSeriesArea().getLayoutRect();
        // Render pass coordinates are relative to the series area, so the area's left and top
        // shift them into bitmap space; dx moves the sample sideways, and flooring picks the pixel
        // that contains the point.
        return bitmap.getPixel((int) Math.floor(area.left + data.xCoords.get(point)) + dx, (int) Math.floor(area.top + data.yCoords.get(point)));
    }

    @Test
    public void markersAreStampedOnEveryPointAndThePaletteRecoloursOnePoint() {
        final XyyDataSeries dataSeries = new XyyDataSeries(Double.class, Double.class);
        dataSeries.append(new Double[]{2d, 5d, 8d}, new Double[]{3d, 3d, 3d}, new Double[]{7d, 7d, 7d});
        final FastBandRenderableSeries series = new FastBandRenderableSeries();
        series.setDataSeries(dataSeries);
        series.setFillBrushStyle(new SolidBrushStyle(Color.YELLOW));
        series.setFillY1BrushStyle(new SolidBrushStyle(Color.YELLOW));
        // All fills and strokes are yellow, so any red, blue or green pixel found can only come
        // from the markers or the palette.
        series.setStrokeStyle(new SolidPenStyle(Color.YELLOW, false, 1f, null));
        series.setStrokeY1Style(new SolidPenStyle(Color.YELLOW, false, 1f, null));
        final CrossPointMarker cross = new CrossPointMarker();
        cross.setSize(11, 11);
        // The 3 px red stroke makes the horizontal arm thick enough that a sample on the point's
        // own pixel row falls on it.
        cross.setStrokeStyle(new SolidPenStyle(Color.RED, false, 3f, null));
        series.setPointMarker(cross);

        final IxveVioSurface surface = TestSurfaces.cartesian(RuntimeEnvironment.getApplication(), 400, 300, axis(), axis(), series);
        Bitmap bitmap = TestSurfaces.render(surface);
        final XyyRenderPassData data = (XyyRenderPassData) series.getCurrentRenderPassData();

        // A cross of 11 px: its arm reaches 4 px beside the point, nothing lies 7 px away.
        for (int point = 0; point < 3; point++) {
            assertEquals(Color.RED, pixel(bitmap, surface, data, point, 0));
            assertEquals(Color.RED, pixel(bitmap, surface, data, point, 4));
            assertNotEquals(Color.RED, pixel(bitmap, surface, data, point, 7));
        }

        // A touch on a marker hits its point.
        final HitTestInfo hitTestInfo = new HitTestInfo();
        // The touch is 3 px right of and 3 px above the middle point, inside its 11 px marker, so
        // the hit reports data index 1.
        series.hitTest(hitTestInfo, data.xCoords.get(1) + 3, data.yCoords.get(1) - 3);
        assertTrue(hitTestInfo.isHit);
        assertEquals(1, hitTestInfo.dataSeriesIndex);

        // The sprite paints its whole canvas with the fill paint, which gives a solid 11 px square
        // in the fill colour.
        final SpritePointMarker sprite = new SpritePointMarker((canvas, strokePaint, fillPaint) -> canvas.drawPaint(fillPaint));
        sprite.setSize(11, 11);
        sprite.setFillStyle(new SolidBrushStyle(Color.BLUE));
        series.setPointMarker(sprite);
        series.setPaletteProvider(new SecondPointPalette());
        bitmap = TestSurfaces.render(surface);

        // Coordinates from the first render are reused here; axes and points are unchanged, so the
        // positions are the same.
        assertEquals(Color.BLUE, pixel(bitmap, surface, data, 0, 4));
        assertEquals(Color.GREEN, pixel(bitmap, surface, data, 1, 4));
        // The last point is sampled 4 px to the left, and a sample 7 px to the right must fall
        // outside the 11 px square.
        assertEquals(Color.BLUE, pixel(bitmap, surface, data, 2, -4));
        assertNotEquals(Color.BLUE, pixel(bitmap, surface, data, 2, 7));
    }
}
