/*
 * Attaches one zoom or pan modifier at a time to a column chart from ModifierCharts.surface, whose
 * axes start over 0..10, and drives it with ModifierCharts touches, drags and taps. Each test then
 * reads the visible range of the first X or Y axis through x and y. Where exact values are
 * expected, it compares that range with the one the gesture implies, computed from the series area
 * size. Animation is switched off where the modifier offers it. ShadowLooper runs queued
 * main-thread work before the zoom extents and rubber band ranges are read.
 */
package com.ixvevio.charting.modifiers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.AxisCore;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;
import com.ixvevio.testing.TestSurfaces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Zoom and pan modifiers driven by touches on a laid-out surface (axes over 0..10).
 */
@RunWith(RobolectricTestRunner.class)
public class ZoomPanModifiersTest {
    /**
     * Tolerance for ranges that are expected exactly; ranges reached through pixel moves use 0.05
     * instead.
     */
    private static final double EPSILON = 1e-6;

    private static IAxis x(IxveVioSurface surface) {
        return surface.getXAxes().get(0);
    }

    private static IAxis y(IxveVioSurface surface) {
        return surface.getYAxes().get(0);
    }

    /**
     * Checks both ends of a range against the same tolerance, min first.
     */
    private static void assertRange(double min, double max, IRange range, double delta) {
        assertEquals(min, range.getMinAsDouble(), delta);
        assertEquals(max, range.getMaxAsDouble(), delta);
    }

    @Test
    public void zoomPanDragMovesTheVisibleRangesWithTheFinger() {
        final IxveVioSurface surface = ModifierCharts.surface(ModifierCharts.columns("a"));
        surface.getChartModifiers().add(new ZoomPanModifier());
        // The series area size converts pixel moves into data units below.
        final Rect area = ModifierCharts.area(surface);

        // The finger moves 120 px left and 80 px down: the data under it follows.
        ModifierCharts.drag(surface, 300, 200, 240, 240, 180, 280);

        // The drag goes from 300,200 through 240,240 to 180,280, so the finger moves 120 px left
        // and 80 px down. With 10 data units across the area, 120 px is 120 * 10 / width units; on
        // a 400 px wide area that would be 3, giving 3..13. Both ranges move up because the data
        // follows the finger left on X and down on an upward Y axis.
        final double dx = 120 * 10d / area.width();
        final double dy = 80 * 10d / area.height();
        assertRange(dx, 10 + dx, x(surface).getVisibleRange(), 0.05);
        assertRange(dy, 10 + dy, y(surface).getVisibleRange(), 0.05);
    }

    @Test
    public void pinchSpreadingTwoFingersZoomsInAroundThem() {
        final IxveVioSurface surface = ModifierCharts.surface(ModifierCharts.columns("a"));
        surface.getChartModifiers().add(new PinchZoomModifier());

        ModifierCharts.touch(surface, MotionEvent.ACTION_DOWN, 200, 200);
        // ACTION_POINTER_DOWN with pointer index 1 shifted into the action bits adds a second
        // finger at 400, 200, while the first stays at 200, 200.
        ModifierCharts.touch(surface, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 200, 400, 200);
        // Each of the four moves spreads the fingers another 25 px apiece. They go from 200 px
        // apart to 100 and 500, which is 400 px apart.
        for (int step = 1; step <= 4; step++) {
            ModifierCharts.touch(surface, MotionEvent.ACTION_MOVE, 200 - 25 * step, 200, 400 + 25 * step, 200);
        }

        final IRange xRange = x(surface).getVisibleRange();
        // Zooming in around the fingers pulls both ends inside 0..10 and narrows the span below 9.
        assertTrue(xRange.getMinAsDouble() > 0);
        assertTrue(xRange.getMaxAsDouble() < 10);
        assertTrue(xRange.getMaxAsDouble() - xRange.getMinAsDouble() < 9);
    }

    @Test
    public void zoomExtentsRunsOnDoubleTap() {
        final IxveVioSurface surface = ModifierCharts.surface(ModifierCharts.columns("a"));
        final ZoomExtentsModifier modifier = new ZoomExtentsModifier();
        // With animation off, no animation frames have to be advanced before the range is read.
        modifier.setIsAnimated(false);
        surface.getChartModifiers().add(modifier);
        ((AxisCore) x(surface)).setVisibleRange(new DoubleRange(3d, 4d));

        // A single tap at 100, 100 leaves the manual 3..4 range as it is.
        ModifierCharts.touch(surface, MotionEvent.ACTION_DOWN, 100, 100);
        ModifierCharts.touch(surface, MotionEvent.ACTION_UP, 100, 100);
        assertRange(3, 4, x(surface).getVisibleRange(), EPSILON);

        // A second tap at the same point makes a double tap, which zooms to the data extents.
        // Queued work is run before the range is read.
        ModifierCharts.touch(surface, MotionEvent.ACTION_DOWN, 100, 100);
        ModifierCharts.touch(surface, MotionEvent.ACTION_UP, 100, 100);
        ShadowLooper.idleMainLooper();
        final IRange xRange = x(surface).getVisibleRange();
        assertTrue(xRange.getMinAsDouble() <= 1 && xRange.getMaxAsDouble() >= 9);
    }

    @Test
    public void rubberBandZoomsToTheDraggedRectangle() {
        final IxveVioSurface surface = ModifierCharts.surface(ModifierCharts.columns("a"));
        final RubberBandXyZoomModifier modifier = new RubberBandXyZoomModifier();
        modifier.setIsAnimated(false);
        surface.getChartModifiers().add(modifier);
        final Rect area = ModifierCharts.area(surface);
        // The rectangle spans 20%..60% of the area width and 25%..75% of its height; the middle
        // point gives the drag a move between its two ends.
        final float left = area.width() * 0.2f, right = area.width() * 0.6f;
        final float top = area.height() * 0.25f, bottom = area.height() * 0.75f;

        ModifierCharts.drag(surface, left, top, (left + right) / 2, (top + bottom) / 2, right, bottom);
        ShadowLooper.idleMainLooper();

        // Across 0..10, the X fractions give 2..6. Y grows upward, so the top edge at 25% maps to
        // 7.5 and the bottom edge at 75% maps to 2.5, giving 2.5..7.5.
        assertRange(2, 6, x(surface).getVisibleRange(), 0.05);
        assertRange(2.5, 7.5, y(surface).getVisibleRange(), 0.05);
    }

    @Test
    public void axisDragModifiersScaleOrPanTheTouchedAxis() {
        final IxveVioSurface surface = ModifierCharts.surface(ModifierCharts.columns("a"));
        final XAxisDragModifier xDrag = new XAxisDragModifier();
        // Clip mode None on the X drag and Pan mode on the Y drag set up the two behaviours
        // checked below.
        xDrag.setClipModeX(ClipMode.None);
        final YAxisDragModifier yDrag = new YAxisDragModifier();
        yDrag.setDragMode(AxisDragModifierBase.AxisDragMode.Pan);
        surface.getChartModifiers().add(xDrag);
        surface.getChartModifiers().add(yDrag);

        final Rect xBounds = new Rect();
        // getBoundsRelativeTo fills each rect with the axis bounds relative to the surface, so
        // touch points can be placed on the axes.
        x(surface).getBoundsRelativeTo(xBounds, surface);
        final Rect yBounds = new Rect();
        y(surface).getBoundsRelativeTo(yBounds, surface);

        // Dragging the right half of the X axis to the left scales: only the max moves.
        final float xAxisY = xBounds.centerY();
        // Three quarters along the axis lies in its right half.
        final float from = xBounds.left + xBounds.width() * 0.75f;
        ModifierCharts.touchAt(surface, MotionEvent.ACTION_DOWN, from, xAxisY);
        ModifierCharts.touchAt(surface, MotionEvent.ACTION_MOVE, from - 60, xAxisY);
        ModifierCharts.touchAt(surface, MotionEvent.ACTION_UP, from - 60, xAxisY);
        final IRange xRange = x(surface).getVisibleRange();
        assertEquals(0, xRange.getMinAsDouble(), EPSILON);
        assertTrue(xRange.getMaxAsDouble() != 10);

        // Dragging the Y axis pans it: both ends move by the same amount.
        final float yAxisX = yBounds.centerX();
        // The touch starts at the Y axis centre and moves 80 px down.
        ModifierCharts.touchAt(surface, MotionEvent.ACTION_DOWN, yAxisX, yBounds.centerY());
        ModifierCharts.touchAt(surface, MotionEvent.ACTION_MOVE, yAxisX, yBounds.centerY() + 80);
        ModifierCharts.touchAt(surface, MotionEvent.ACTION_UP, yAxisX, yBounds.centerY() + 80);
        final IRange yRange = y(surface).getVisibleRange();
        assertTrue(yRange.getMinAsDouble() != 0);
        // A span still 10 wide with a min that is no longer 0 means both ends moved together.
        assertEquals(10, yRange.getMaxAsDouble() - yRange.getMinAsDouble(), EPSILON);
    }

    @Test
    public void axisDragScaleUnderAutoRangeAlwaysKeepsTheOtherEnd() {
        final IxveVioSurface surface = ModifierCharts.surface(ModifierCharts.columns("a"));
        final AxisCore xAxis = (AxisCore) x(surface);
        // AutoRange Always with growBy 0.1 and 0.2. Rendering once computes the auto range, whose
        // min the final check expects to be kept.
        xAxis.setAutoRange(AutoRange.Always);
        xAxis.setGrowBy(new DoubleRange(0.1, 0.2));
        TestSurfaces.render(surface);
        final double min = xAxis.getVisibleRange().getMinAsDouble();
        surface.getChartModifiers().add(new XAxisDragModifier());
        final Rect xBounds = new Rect();
        x(surface).getBoundsRelativeTo(xBounds, surface);

        // The drag on the right half is kept as a new growBy, applied when the range is next computed.
        final float from = xBounds.left + xBounds.width() * 0.75f;
        ModifierCharts.touchAt(surface, MotionEvent.ACTION_DOWN, from, xBounds.centerY());
        ModifierCharts.touchAt(surface, MotionEvent.ACTION_MOVE, from - 60, xBounds.centerY());
        ModifierCharts.touchAt(surface, MotionEvent.ACTION_UP, from - 60, xBounds.centerY());
        // Marking the data range changed and rendering again makes the axis compute its range anew
        // before the min is read.
        xAxis.onDataRangeChanged();
        TestSurfaces.render(surface);
        assertEquals(min, xAxis.getVisibleRange().getMinAsDouble(), EPSILON);
    }
}
