/*
 * Renders IxveVioSurface through TestSurfaces and checks axis auto-ranging, the placement of the
 * series area and of each axis, the pixels drawn, zoom extents and redraw suspension. columns
 * supplies a four-point column series in a chosen colour. axis builds a NumericAxis with an id and
 * an alignment for the layout test.
 */
package com.ixvevio.charting.visuals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.renderableSeries.FastColumnRenderableSeries;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.testing.TestSurfaces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class IxveVioSurfaceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Columns at x 0..3 with heights 1, 4, 2 and 3 and a solid fill, so the tallest column is 4
     * high, at x 1.
     */
    private FastColumnRenderableSeries columns(int color) {
        final XyDataSeries dataSeries = new XyDataSeries(Double.class, Double.class);
        dataSeries.append(new Double[]{0d, 1d, 2d, 3d}, new Double[]{1d, 4d, 2d, 3d});
        final FastColumnRenderableSeries series = new FastColumnRenderableSeries();
        series.setDataSeries(dataSeries);
        series.setFillBrushStyle(new SolidBrushStyle(color));
        return series;
    }

    private static NumericAxis axis(Context context, String id, AxisAlignment alignment) {
        final NumericAxis axis = new NumericAxis(context);
        axis.setAxisId(id);
        axis.setAxisAlignment(alignment);
        return axis;
    }

    /**
     * Native graphics mode gives real pixels for getPixel and hasPixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rendersAutoRangedAxesAndSeriesInTheLaidOutAreas() {
        final NumericAxis xAxis = new NumericAxis(context);
        final NumericAxis yAxis = new NumericAxis(context);
        yAxis.setAxisAlignment(AxisAlignment.Left);
        final IxveVioSurface surface = TestSurfaces.cartesian(context, 400, 300, xAxis, yAxis, columns(Color.RED));

        final Bitmap frame = TestSurfaces.render(surface);

        // auto-ranged from the default 0..10 to the data
        assertTrue(xAxis.getVisibleRange().getMinAsDouble() <= 0 && xAxis.getVisibleRange().getMaxAsDouble() >= 3);
        // The highest y value is 4, so the auto range reaches at least 4 and stays below 5.
        assertTrue(yAxis.getVisibleRange().getMaxAsDouble() >= 4 && yAxis.getVisibleRange().getMaxAsDouble() < 5);

        final Rect area = surface.getRenderableSeriesArea().getLayoutRect();
        assertEquals(area.left, yAxis.getLayoutRect().right);
        assertEquals(area.bottom, xAxis.getLayoutRect().top);
        // There is no right axis, so the area runs to the surface's 400 px edge, while the left
        // and bottom axes take space off the other sides.
        assertEquals(400, area.right);
        assertTrue(area.left > 0 && area.bottom < 300);
        final View areaView = surface.getRenderableSeriesArea().getView();
        // The series area view is laid out at exactly its layout rect.
        assertEquals(area, new Rect(areaView.getLeft(), areaView.getTop(), areaView.getRight(), areaView.getBottom()));

        // Calculator coordinates are relative to the series area, so its left and top are added.
        // The column at x 1 is 4 high, so y 2 lies inside the red fill.
        final int x = area.left + (int) xAxis.getCurrentCoordinateCalculator().getCoordinate(1d);
        final int y = area.top + (int) yAxis.getCurrentCoordinateCalculator().getCoordinate(2d);
        assertEquals(Color.RED, frame.getPixel(x, y));
        assertTrue(hasPixels(frame, yAxis.getLayoutRect()));
    }

    /**
     * Scans the rect for a pixel that is not fully transparent and stops at the first one; used to
     * see that the axis drew something.
     */
    private static boolean hasPixels(Bitmap frame, Rect rect) {
        for (int x = rect.left; x < rect.right; x++) {
            for (int y = rect.top; y < rect.bottom; y++) {
                if (Color.alpha(frame.getPixel(x, y)) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void layoutPlacesOuterAxesAroundTheSeriesAreaAndInnerAxesInsideIt() {
        // Auto alignment puts this first X axis at the bottom.
        final NumericAxis bottom = axis(context, "bottom", AxisAlignment.Auto);
        final NumericAxis left = axis(context, "left", AxisAlignment.Left);
        final IxveVioSurface surface = TestSurfaces.cartesian(context, 400, 300, bottom, left);
        final NumericAxis top = axis(context, "top", AxisAlignment.Top);
        final NumericAxis secondLeft = axis(context, "left2", AxisAlignment.Left);
        final NumericAxis right = axis(context, "right", AxisAlignment.Right);
        final NumericAxis inner = axis(context, "inner", AxisAlignment.Left);
        inner.setIsCenterAxis(true);
        surface.getXAxes().add(top);
        surface.getYAxes().add(secondLeft);
        surface.getYAxes().add(right);
        surface.getYAxes().add(inner);
        TestSurfaces.grant(surface);

        TestSurfaces.render(surface);

        final Rect area = surface.getRenderableSeriesArea().getLayoutRect();
        assertEquals(area.bottom, bottom.getLayoutRect().top);
        assertEquals(area.top, top.getLayoutRect().bottom);
        assertEquals(area.right, right.getLayoutRect().left);
        // two axes on the left side by side, the inner one against the area's left edge inside it
        final Rect outer = left.getLayoutRect().left < secondLeft.getLayoutRect().left ? left.getLayoutRect() : secondLeft.getLayoutRect();
        final Rect nearer = outer == left.getLayoutRect() ? secondLeft.getLayoutRect() : left.getLayoutRect();
        assertTrue(outer.width() > 0 && outer.right <= nearer.left);
        assertEquals(area.left, nearer.right);
        // The center axis starts at the area's left edge and ends before its right edge, so it
        // lies inside the area.
        assertEquals(area.left, inner.getLayoutRect().left);
        assertTrue(inner.getLayoutRect().width() > 0 && inner.getLayoutRect().right < area.right);
    }

    @Test
    public void aSeriesOutsideTheVisibleXRangeLeavesTheYAutoRangeToTheOthers() {
        final NumericAxis xAxis = new NumericAxis(context);
        // AutoRange Never holds X at 0..10, which leaves far's x values 100..101 outside the
        // visible range.
        xAxis.setAutoRange(AutoRange.Never);
        xAxis.setVisibleRange(new DoubleRange(0d, 10d));
        final NumericAxis yAxis = new NumericAxis(context);
        final XyDataSeries farData = new XyDataSeries(Double.class, Double.class);
        farData.append(new Double[]{100d, 101d}, new Double[]{50d, 60d});
        final FastColumnRenderableSeries far = new FastColumnRenderableSeries();
        far.setDataSeries(farData);
        TestSurfaces.render(TestSurfaces.cartesian(context, 400, 300, xAxis, yAxis, columns(Color.RED), far));

        // Y still fits the first series' 1..4 instead of stretching up to 60.
        assertTrue(yAxis.getVisibleRange().getMaxAsDouble() >= 4 && yAxis.getVisibleRange().getMaxAsDouble() < 5);
    }

    @Test
    public void zoomExtentsRestoresTheDataRange() {
        final NumericAxis xAxis = new NumericAxis(context);
        final NumericAxis yAxis = new NumericAxis(context);
        final IxveVioSurface surface = TestSurfaces.cartesian(context, 400, 300, xAxis, yAxis, columns(Color.RED));
        TestSurfaces.render(surface);
        // The range the render computed from the data, which zoomExtents must bring back.
        final double min = xAxis.getVisibleRange().getMinAsDouble();
        final double max = xAxis.getVisibleRange().getMaxAsDouble();

        xAxis.setVisibleRange(new DoubleRange(1d, 2d));
        TestSurfaces.render(surface);
        // The render keeps the manual 1..2 range rather than auto-ranging back.
        assertEquals(2d, xAxis.getVisibleRange().getMaxAsDouble(), 0d);

        // The range is read straight after the call, with no render in between.
        surface.zoomExtents();
        assertEquals(min, xAxis.getVisibleRange().getMinAsDouble(), 1e-9);
        assertEquals(max, xAxis.getVisibleRange().getMaxAsDouble(), 1e-9);
    }

    @Test
    public void resumingRedrawsOnlyWhenARedrawWasAskedForWhileSuspended() throws Exception {
        final IxveVioSurface surface = new IxveVioSurface(context);
        // a view redraws only in a window
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(surface);
        final ShadowView renderView = shadowOf(surface.getRenderSurface().getView());
        // Idling runs the first layout and draw; the flag is then cleared so that only later
        // invalidations count.
        shadowOf(Looper.getMainLooper()).idle();
        renderView.clearWasInvalidated();

        // Two invalidations while suspended leave the render view uninvalidated, even after the
        // looper idles. Closing the suspender at the end of the block then produces one redraw.
        try (IUpdateSuspender ignored = surface.suspendUpdates()) {
            surface.invalidateElement();
            surface.invalidateElement();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(renderView.wasInvalidated());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(renderView.wasInvalidated());

        renderView.clearWasInvalidated();
        // A suspension with no invalidation inside it must not invalidate the view when it is
        // disposed.
        surface.suspendUpdates().dispose();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(renderView.wasInvalidated());
    }
}
