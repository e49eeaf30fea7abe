/*
 * Checks the chart surface's render pass under Robolectric. A surface with only an X axis
 * publishes no rendered message until a Y axis is added. A selected column series is painted over
 * an unselected one at the same data point. The four render-operation layers run their queued
 * actions from layer 0 upward. Surfaces are laid out, granted and drawn through the TestSurfaces
 * helpers, and render counts are read from the surface's own event aggregator.
 */
package com.ixvevio.charting.visuals.rendering;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.renderableSeries.FastColumnRenderableSeries;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.utility.messaging.IEventAggregator;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.testing.TestSurfaces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RenderSurfaceRendererTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a column series over the points (0,1), (1,2) and (2,3) with one solid fill colour.
     * Two such series overlap column for column, so only draw order decides which colour shows.
     */
    private static FastColumnRenderableSeries columns(int color) {
        final XyDataSeries dataSeries = new XyDataSeries(Double.class, Double.class);
        dataSeries.append(new Double[]{0d, 1d, 2d}, new Double[]{1d, 2d, 3d});
        final FastColumnRenderableSeries series = new FastColumnRenderableSeries();
        series.setDataSeries(dataSeries);
        series.setFillBrushStyle(new SolidBrushStyle(color));
        return series;
    }

    @Test
    public void aSurfaceWithoutYAxesIsNotRenderedUntilOneIsAdded() {
        final IxveVioSurface surface = new IxveVioSurface(context);
        surface.getXAxes().add(new NumericAxis(context));
        TestSurfaces.layout(TestSurfaces.grant(surface), 400, 300);
        // A one-element array lets the anonymous subscriber increment a counter that this method
        // also reads.
        final int[] rendered = new int[1];
        surface.getServices().getService(IEventAggregator.class).subscribe(RenderedMessage.class, new Action1<RenderedMessage>() {
            @Override
            public void execute(RenderedMessage message) {
                rendered[0]++;
            }
        }, true);

        // With no Y axis, rendering must publish nothing.
        TestSurfaces.render(surface);
        assertEquals(0, rendered[0]);

        // Once the Y axis is added and the surface granted again, this render is expected to
        // publish three rendered messages.
        surface.getYAxes().add(new NumericAxis(context));
        TestSurfaces.render(TestSurfaces.grant(surface));
        assertEquals(3, rendered[0]);
    }

    /**
     * Native graphics mode makes the rendered bitmap hold real pixels that getPixel can read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selectedSeriesAreDrawnOverTheOthers() {
        final FastColumnRenderableSeries selected = columns(Color.RED);
        selected.setIsSelected(true);
        final NumericAxis xAxis = new NumericAxis(context);
        final NumericAxis yAxis = new NumericAxis(context);
        // The red selected series is passed before the blue one. If series were drawn in list
        // order, blue would cover red, so a red pixel shows that selection lifts a series to the
        // top.
        final IxveVioSurface surface = TestSurfaces.cartesian(context, 400, 300, xAxis, yAxis, selected, columns(Color.BLUE));

        final Bitmap frame = TestSurfaces.render(surface);

        final Rect area = surface.getRenderableSeriesArea().getLayoutRect();
        // Converts the data point (2, 2) to pixels with each axis's coordinate calculator and
        // offsets it by the series area's top-left corner. The point lies inside the x = 2 column,
        // which rises to y = 3.
        final int x = area.left + (int) xAxis.getCurrentCoordinateCalculator().getCoordinate(2d);
        final int y = area.top + (int) yAxis.getCurrentCoordinateCalculator().getCoordinate(2d);
        assertEquals(Color.RED, frame.getPixel(x, y));
    }

    @Test
    public void theQueuedActionsOfAllFourLayersAreDrawnInLayerOrder() {
        final RenderOperationLayers layers = new RenderOperationLayers();
        final List<Integer> drawn = new ArrayList<>();
        // Actions are enqueued from layer 3 down to 0, so the expected order 0, 1, 2, 3 shows that
        // drawing follows layer index, not enqueue order.
        for (int i = 3; i >= 0; i--) {
            final int layer = i;
            layers.get(layer).enqueue(new Action2<IRenderContext2D, IAssetManager2D>() {
                @Override
                public void execute(IRenderContext2D renderContext, IAssetManager2D assetManager) {
                    drawn.add(layer);
                }
            });
        }

        // Null context and asset manager are enough here because the queued actions ignore both
        // arguments.
        layers.onDraw(null, null);
        assertEquals(Arrays.asList(0, 1, 2, 3), drawn);
    }
}
