/*
 * Checks the uniform heatmap series and the colour map legend against one shared red-to-blue map.
 * The first test builds a 2 x 2 grid and renders it. It then turns cell centres into pixels with
 * the render pass data's coordinate calculators and checks each cell's colour and a hit. The
 * second test measures, lays out and draws the legend view by hand into a 300 x 100 bitmap. It
 * then reads the gradient's two ends and the three value labels, and reads the maximum label again
 * after a change of orientation.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevio.charting.R;
import com.ixvevio.charting.model.dataSeries.UniformHeatmapDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.IxveVioHeatmapColourMap;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.renderableSeries.data.UniformHeatmapRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FastUniformHeatmapRenderableSeriesTest {
    /**
     * Two stops, red at offset 0 and blue at offset 1, so a value at the configured minimum is
     * drawn red and one at the maximum blue.
     */
    private static final ColorMap RED_TO_BLUE = new ColorMap(new int[]{Color.RED, Color.BLUE}, new float[]{0f, 1f});

    /**
     * A 2 x 2 grid over 0..10: the minimum takes the first colour of the map, the maximum the last.
     */
    @Test
    public void coloursEachCellByItsValueAndHitsTheCell() {
        final UniformHeatmapDataSeries dataSeries = new UniformHeatmapDataSeries(Double.class, Double.class, Double.class, 2, 2);
        dataSeries.setStartX(0d);
        // A start of 0 and a step of 5 over two columns give cells covering 0..5 and 5..10; the y
        // settings below do the same vertically.
        dataSeries.setStepX(5d);
        dataSeries.setStartY(0d);
        dataSeries.setStepY(5d);
        // Read with x varying fastest, the cells are (0,0) = 0, (1,0) = 3, (0,1) = 3 and (1,1) =
        // 0, which is the layout the four pixel checks below expect.
        dataSeries.updateZValues(new Double[]{0d, 3d, 3d, 0d});
        final FastUniformHeatmapRenderableSeries series = new FastUniformHeatmapRenderableSeries();
        series.setDataSeries(dataSeries);
        series.setColorMap(RED_TO_BLUE);
        // With minimum 0 and maximum 3, a value of 0 maps to offset 0 (red) and a value of 3 to
        // offset 1 (blue).
        series.setMinimum(0);
        series.setMaximum(3);

        final IxveVioSurface surface = SeriesSurfaces.surface(series);
        final Bitmap bitmap = SeriesSurfaces.render(surface);

        final UniformHeatmapRenderPassData data = (UniformHeatmapRenderPassData) series.getCurrentRenderPassData();
        final ICoordinateCalculator xCalc = data.getXCoordinateCalculator();
        final ICoordinateCalculator yCalc = data.getYCoordinateCalculator();
        // Cell centres lie at 2.5 and 7.5. The calculators give pixels relative to the series
        // area, which SeriesSurfaces.pixel then offsets into the bitmap.
        final float left = xCalc.getCoordinate(2.5);
        final float right = xCalc.getCoordinate(7.5);
        final float bottom = yCalc.getCoordinate(2.5);
        final float top = yCalc.getCoordinate(7.5);
        assertEquals(Color.RED, SeriesSurfaces.pixel(bitmap, surface, left, bottom));
        assertEquals(Color.BLUE, SeriesSurfaces.pixel(bitmap, surface, right, bottom));
        assertEquals(Color.BLUE, SeriesSurfaces.pixel(bitmap, surface, left, top));
        assertEquals(Color.RED, SeriesSurfaces.pixel(bitmap, surface, right, top));

        final HitTestInfo hitTestInfo = new HitTestInfo();
        // The pixel (right, bottom) lies in the cell with x index 1, whose value 3 was drawn blue.
        series.hitTest(hitTestInfo, right, bottom);
        assertTrue(hitTestInfo.isHit);
        assertEquals(1, hitTestInfo.dataSeriesIndex);
    }

    @Test
    public void colourMapViewShowsTheGradientAndTheRange() {
        final IxveVioHeatmapColourMap colourMap = new IxveVioHeatmapColourMap(RuntimeEnvironment.getApplication());
        colourMap.setOrientation(LinearLayout.HORIZONTAL);
        colourMap.setColorMap(RED_TO_BLUE);
        colourMap.setMinimum(0);
        colourMap.setMaximum(3);

        // Measured and laid out with exact 300 x 100 specs, so that the draw into a bitmap of the
        // same size has a defined size to fill.
        colourMap.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        colourMap.layout(0, 0, 300, 100);
        final Bitmap bitmap = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        colourMap.draw(new Canvas(bitmap));

        // These pixels lie one or two px in from each end. The gradient blends between the stops,
        // so the checks allow a small share of the other channel instead of demanding exact
        // colours.
        final int leftColor = bitmap.getPixel(1, 5);
        final int rightColor = bitmap.getPixel(298, 5);
        assertTrue(Color.red(leftColor) > 240 && Color.blue(leftColor) < 15);
        assertTrue(Color.blue(rightColor) > 240 && Color.red(rightColor) < 15);
        // The labels use two decimals: the minimum 0, the middle (0 + 3) / 2 = 1.5 and the maximum
        // 3.
        assertEquals("0.00", ((TextView) colourMap.findViewById(R.id.minimumTextView)).getText().toString());
        assertEquals("1.50", ((TextView) colourMap.findViewById(R.id.middleTextView)).getText().toString());
        assertEquals("3.00", ((TextView) colourMap.findViewById(R.id.maximumTextView)).getText().toString());

        // turned upright, the new labels show the same range
        colourMap.setOrientation(LinearLayout.VERTICAL);
        // The label is looked up again after the orientation change instead of reusing the view
        // found earlier.
        assertEquals("3.00", ((TextView) colourMap.findViewById(R.id.maximumTextView)).getText().toString());
    }
}
