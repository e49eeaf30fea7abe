package com.ixvevio.charting.visuals.axes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.testing.Licences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AxisLayoutTest {
    @Test
    public void strategiesStackAxesAroundOrInsideTheSeriesArea() {
        final NumericAxis xAxis = new NumericAxis(Charts.context());
        final NumericAxis yAxis = new NumericAxis(Charts.context());
        final NumericAxis leftAxis = new NumericAxis(Charts.context());
        leftAxis.setAxisId("left");
        leftAxis.setAxisAlignment(AxisAlignment.Left);
        final IxveVioSurface surface = Charts.surface(xAxis, yAxis,
                Charts.bubbles(Double.class, new Double[]{0d, 1d}, new Double[]{0d, 1d}));
        surface.getYAxes().add(leftAxis);
        Licences.grant(leftAxis);
        Charts.render(surface);

        // Auto puts the x axis below the area and the y axis on its right
        Rect area = surface.getRenderableSeriesArea().getLayoutRect();
        assertEquals(new Rect(area.left, area.bottom, area.right, Charts.HEIGHT), xAxis.getLayoutRect());
        assertEquals(new Rect(area.right, 0, Charts.WIDTH, area.bottom), yAxis.getLayoutRect());
        assertEquals(new Rect(0, 0, area.left, area.bottom), leftAxis.getLayoutRect());
        assertTrue(xAxis.getLayoutHeight() > 0 && yAxis.getLayoutWidth() > 0 && leftAxis.getLayoutWidth() > 0);

        // a title is stacked beyond the tick labels
        final int height = xAxis.getLayoutHeight();
        xAxis.setAxisTitle("Time");
        Charts.render(surface);
        assertTrue(xAxis.getLayoutHeight() > height);

        // a centre axis is laid out inside the area, against its edge
        yAxis.setIsCenterAxis(true);
        Charts.render(surface);
        area = surface.getRenderableSeriesArea().getLayoutRect();
        assertEquals(Charts.WIDTH, area.right);
        assertEquals(area.right, yAxis.getLayoutRect().right);
        assertTrue(yAxis.getLayoutRect().left > area.left);

        // moved to the left, it stacks beyond the axis already there
        yAxis.setIsCenterAxis(false);
        yAxis.setAxisAlignment(AxisAlignment.Left);
        Charts.render(surface);
        area = surface.getRenderableSeriesArea().getLayoutRect();
        assertEquals(Charts.WIDTH, area.right);
        assertEquals(area.left, leftAxis.getLayoutRect().right);
        assertEquals(leftAxis.getLayoutRect().left, yAxis.getLayoutRect().right);
        assertEquals(0, yAxis.getLayoutRect().left);

        // a GONE axis gives its space up on the next frame
        yAxis.setVisibility(View.GONE);
        Charts.render(surface);
        assertEquals(0, leftAxis.getLayoutRect().left);
    }

    @Test
    public void cullingKeepsNonOverlappingLabelsByPriority() {
        // 0 and 1 overlap, 2 overlaps 1 and touches 0, 3 stands apart
        final float[] rects = {0, 0, 10, 10, 5, 0, 15, 10, 10, 0, 20, 10, 30, 0, 40, 10};
        final IntegerValues labels = new IntegerValues();

        AxisNativeHelpers.performCulling(labels, rects, new int[]{0, 5, 0, 0}, 4);
        assertArrayEquals(new int[]{1, 3}, Arrays.copyOf(labels.getItemsArray(), labels.size()));

        // equal priorities are taken in order, and touching labels are both kept
        AxisNativeHelpers.performCulling(labels, rects, new int[]{-1, -1, -1, -1}, 4);
        assertArrayEquals(new int[]{0, 2, 3}, Arrays.copyOf(labels.getItemsArray(), labels.size()));
    }
}
