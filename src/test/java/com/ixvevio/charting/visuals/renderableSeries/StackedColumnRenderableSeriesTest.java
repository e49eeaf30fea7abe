/*
 * Checks two stacking rules at once. Series inside one vertically stacked collection pile up, each
 * starting at the previous one's top, while separate collections share each x position by standing
 * side by side. After reading positions from each series' render pass data, the test adds a third
 * collection to the surface already shown. It then hides and shows one collection, re-rendering
 * the same surface each time. The columns helper gives every series the same two x values, so all
 * collections compete for the same slots.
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
import com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;
import com.ixvevio.testing.Licences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StackedColumnRenderableSeriesTest {
    /**
     * Two collections stand side by side; in each, the second series stands on the first.
     */
    @Test
    public void stacksColumnsInACollectionAndSetsCollectionsSideBySide() {
        // bottom holds the values 2 and 3 and top holds 4 and 1, so at x = 3 the stack reaches 2
        // and then 6.
        final StackedColumnRenderableSeries bottom = columns(Color.RED, 2d, 3d);
        final StackedColumnRenderableSeries top = columns(Color.BLUE, 4d, 1d);
        final StackedColumnRenderableSeries other = columns(Color.GREEN, 5d, 5d);
        final VerticallyStackedColumnsCollection stack = new VerticallyStackedColumnsCollection();
        stack.add(bottom);
        stack.add(top);
        final VerticallyStackedColumnsCollection otherStack = new VerticallyStackedColumnsCollection();
        otherStack.add(other);

        final IxveVioSurface surface = SeriesSurfaces.surface(stack, otherStack);
        final Bitmap bitmap = SeriesSurfaces.render(surface);

        final StackedColumnRenderPassData bottomData = (StackedColumnRenderPassData) bottom.getCurrentRenderPassData();
        final StackedColumnRenderPassData topData = (StackedColumnRenderPassData) top.getCurrentRenderPassData();
        final StackedColumnRenderPassData otherData = (StackedColumnRenderPassData) other.getCurrentRenderPassData();

        // The top series spans from the bottom series' top (2) to 2 + 4.
        assertEquals(bottomData.yCoords.get(0), topData.prevSeriesYCoords.get(0), 0.01f);
        // Screen y grows downward, so prevSeriesYCoords minus yCoords is a segment's pixel height.
        // The top segment of 4 must be twice the bottom one of 2, within 1 px.
        assertEquals(2 * (bottomData.prevSeriesYCoords.get(0) - bottomData.yCoords.get(0)), topData.prevSeriesYCoords.get(0) - topData.yCoords.get(0), 1f);

        final float x = topData.xCoords.get(0);
        // Each check samples the midpoint of a segment, between its base and its top.
        assertEquals(Color.RED, SeriesSurfaces.pixel(bitmap, surface, x, (bottomData.prevSeriesYCoords.get(0) + bottomData.yCoords.get(0)) / 2));
        assertEquals(Color.BLUE, SeriesSurfaces.pixel(bitmap, surface, x, (topData.prevSeriesYCoords.get(0) + topData.yCoords.get(0)) / 2));
        // 5 px above the top of the stack no blue may appear.
        assertNotEquals(Color.BLUE, SeriesSurfaces.pixel(bitmap, surface, x, topData.yCoords.get(0) - 5));

        // Side by side: the other stack's column stands right of this one, both half as wide.
        assertEquals(topData.columnPixelWidth, otherData.xCoords.get(0) - x, 0.5f);
        assertEquals(Color.GREEN, SeriesSurfaces.pixel(bitmap, surface, otherData.xCoords.get(0), (otherData.prevSeriesYCoords.get(0) + otherData.yCoords.get(0)) / 2));

        final HitTestInfo hitTestInfo = new HitTestInfo();
        // The hit test runs on the whole collection at the midpoint of the upper segment, and the
        // collection must report the member series that was hit.
        stack.hitTest(hitTestInfo, x, (topData.prevSeriesYCoords.get(0) + topData.yCoords.get(0)) / 2);
        assertTrue(hitTestInfo.isHit);
        assertSame(top, hitTestInfo.hitRenderableSeries);

        // A third collection added to the shown chart moves the other two aside on the next frame.
        final StackedColumnRenderableSeries third = columns(Color.YELLOW, 1d, 1d);
        final VerticallyStackedColumnsCollection thirdStack = new VerticallyStackedColumnsCollection();
        thirdStack.add(third);
        surface.getRenderableSeries().add(thirdStack);
        // The collection is granted, and then, through the returned value, its first child.
        // Because this collection is added after SeriesSurfaces.surface ran, it misses the grant
        // that helper gives to the children of stacked collections.
        Licences.grant(Licences.grant(thirdStack).get(0));
        SeriesSurfaces.render(surface);
        final StackedColumnRenderPassData thirdData = (StackedColumnRenderPassData) third.getCurrentRenderPassData();
        // otherData and topData are read after this new frame, so the test expects them to hold
        // its coordinates: three collections spaced one column width apart.
        assertEquals(thirdData.columnPixelWidth, otherData.xCoords.get(0) - topData.xCoords.get(0), 0.5f);
        assertEquals(thirdData.columnPixelWidth, thirdData.xCoords.get(0) - otherData.xCoords.get(0), 0.5f);

        // A hidden collection draws nothing; shown again, it stands beside the others once more.
        otherStack.setIsVisible(false);
        final Bitmap hidden = SeriesSurfaces.render(surface);
        // hasColor scans every pixel, so no green anywhere means the hidden collection drew
        // nothing, while the red stack still drew.
        assertFalse(SeriesSurfaces.hasColor(hidden, Color.GREEN));
        assertTrue(SeriesSurfaces.hasColor(hidden, Color.RED));
        otherStack.setIsVisible(true);
        final Bitmap shown = SeriesSurfaces.render(surface);
        // The position taken from the earlier render pass data is used to find the green column
        // again.
        assertEquals(Color.GREEN, SeriesSurfaces.pixel(shown, surface, otherData.xCoords.get(0), (otherData.prevSeriesYCoords.get(0) + otherData.yCoords.get(0)) / 2));
    }

    /**
     * Every series gets the x values 3 and 7. Fill and stroke share one colour, so a pixel on a
     * column's outline still matches.
     */
    private static StackedColumnRenderableSeries columns(int color, double y0, double y1) {
        final XyDataSeries dataSeries = new XyDataSeries(Double.class, Double.class);
        dataSeries.append(new Double[]{3d, 7d}, new Double[]{y0, y1});
        final StackedColumnRenderableSeries series = new StackedColumnRenderableSeries();
        series.setDataSeries(dataSeries);
        series.setFillBrushStyle(new SolidBrushStyle(color));
        series.setStrokeStyle(new SolidPenStyle(color, false, 1f, null));
        return series;
    }
}
