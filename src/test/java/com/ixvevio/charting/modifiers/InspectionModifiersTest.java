/*
 * Drives the cursor, rollover and tooltip modifiers with touches through ModifierCharts and checks
 * what they add. The checks cover pixels in the bitmap before and after a touch, axis labels and
 * series tooltips found in the view tree, and their removal when the finger lifts.
 */
package com.ixvevio.charting.modifiers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.ixvevio.charting.modifiers.behaviors.DefaultTooltipContainer;
import com.ixvevio.charting.modifiers.behaviors.ITooltipContainer;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.AxisTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.XySeriesTooltip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The inspection modifiers on a laid-out surface (axes over 0..10, columns y = x at
 * x = 1..9, named "a").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InspectionModifiersTest {
    /**
     * The default marker placement puts the point 50 dp above the finger.
     */
    private static float markerOffset() {
        // 50 dp is converted to pixels with the display density; adding it to a touch y puts the
        // inspected point at the intended data value.
        return 50 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
    }

    /**
     * x and y are series-area coordinates; adding the area's left and top turns them into bitmap
     * coordinates, rounded to the nearest pixel.
     */
    private static int pixel(Bitmap bitmap, IxveVioSurface surface, float x, float y) {
        final Rect area = ModifierCharts.area(surface);
        return bitmap.getPixel(Math.round(area.left + x), Math.round(area.top + y));
    }

    private static String tooltipText(IxveVioSurface surface) {
        final List<XySeriesTooltip> tooltips = ModifierCharts.find(surface, XySeriesTooltip.class);
        // Exactly one series tooltip is expected; the helper fails otherwise and then returns that
        // tooltip's text.
        assertEquals(1, tooltips.size());
        return tooltips.get(0).getText().toString();
    }

    @Test
    public void cursorShowsCrosshairAxisLabelsAndTheSeriesValueAtX() {
        final IxveVioSurface surface = ModifierCharts.surface(ModifierCharts.columns("a"));
        // Tooltip and axis labels switched off before attaching and on again after.
        final CursorModifier modifier = new CursorModifier();
        modifier.setShowTooltip(false);
        modifier.setShowAxisLabels(false);
        surface.getChartModifiers().add(modifier);
        // With both options turned back on after attaching, the later asserts expect the tooltip
        // and the labels to show.
        modifier.setShowTooltip(true);
        modifier.setShowAxisLabels(true);
        // x = 5.5 lies between the columns at 5 and 6, and y = 9.5 is above every column, so a
        // pixel change there comes from the crosshair alone.
        final float x = ModifierCharts.px(surface, 5.5);
        final float top = ModifierCharts.py(surface, 9.5);
        final Bitmap before = ModifierCharts.draw(surface);

        // The finger sits one marker offset below y = 2, so the inspected point is (5.5, 2).
        ModifierCharts.touch(surface, MotionEvent.ACTION_DOWN, x, ModifierCharts.py(surface, 2) + markerOffset());
        final Bitmap after = ModifierCharts.draw(surface);

        // The pixel on the line changes while the one 15 px to the right does not, so the drawn
        // line is narrow and sits at x.
        assertNotEquals(pixel(before, surface, x, top), pixel(after, surface, x, top));
        assertEquals(pixel(before, surface, x + 15, top), pixel(after, surface, x + 15, top));
        boolean xLabel = false;
        for (AxisTooltip label : ModifierCharts.find(surface, AxisTooltip.class)) {
            // The |= makes any one axis label carrying 5.5 enough.
            xLabel |= label.getText().toString().contains("5.5");
        }
        assertTrue(xLabel);
        assertEquals(1, ModifierCharts.find(surface, DefaultTooltipContainer.class).size());
        assertTrue(tooltipText(surface).startsWith("a"));

        ModifierCharts.touch(surface, MotionEvent.ACTION_UP, x, ModifierCharts.py(surface, 2) + markerOffset());
        // Lifting the finger removes every axis label.
        assertTrue(ModifierCharts.find(surface, AxisTooltip.class).isEmpty());
    }

    @Test
    public void rolloverDrawsAVerticalLineAndTheSeriesValueAtX() {
        final IxveVioSurface surface = ModifierCharts.surface(ModifierCharts.columns("a"));
        surface.getChartModifiers().add(new RolloverModifier());
        // x = 7 is a column centre. The rollover gets no marker offset, so the touch at y = 1 is
        // used as it is.
        final float x = ModifierCharts.px(surface, 7);
        final float top = ModifierCharts.py(surface, 9.5);
        final Bitmap before = ModifierCharts.draw(surface);

        ModifierCharts.touch(surface, MotionEvent.ACTION_DOWN, x, ModifierCharts.py(surface, 1));
        final Bitmap after = ModifierCharts.draw(surface);

        assertNotEquals(pixel(before, surface, x, top), pixel(after, surface, x, top));
        assertEquals(pixel(before, surface, x + 15, top), pixel(after, surface, x + 15, top));
        final String text = tooltipText(surface);
        // The text doubles as the failure message; it must name series a and hold 7, which is both
        // the x and the y of that point.
        assertTrue(text, text.startsWith("a") && text.contains("7"));
    }

    @Test
    public void tooltipShowsTheHitPointUntilTheFingerLifts() {
        final IxveVioSurface surface = ModifierCharts.surface(ModifierCharts.columns("a"));
        final TooltipModifier modifier = new TooltipModifier();
        surface.getChartModifiers().add(modifier);
        // The column at x = 6 reaches y = 6.
        final float x = ModifierCharts.px(surface, 6);

        // Above the column top nothing is hit.
        ModifierCharts.touch(surface, MotionEvent.ACTION_DOWN, x, ModifierCharts.py(surface, 8) + markerOffset());
        assertTrue(ModifierCharts.find(surface, XySeriesTooltip.class).isEmpty());

        // Moving the finger so the point is at y = 3, inside the column, brings up the tooltip for
        // (6, 6).
        ModifierCharts.touch(surface, MotionEvent.ACTION_MOVE, x, ModifierCharts.py(surface, 3) + markerOffset());
        final String text = tooltipText(surface);
        assertTrue(text, text.startsWith("a") && text.contains("6"));

        ModifierCharts.touch(surface, MotionEvent.ACTION_UP, x, ModifierCharts.py(surface, 3) + markerOffset());
        // Lifting the finger removes the tooltip.
        assertTrue(ModifierCharts.find(surface, XySeriesTooltip.class).isEmpty());

        // Detaching takes the tooltip container out of the modifier's services again.
        surface.getChartModifiers().remove(modifier);
        assertNull(modifier.getServices().getService(ITooltipContainer.class));
    }
}
