/*
 * Drives taps and drags on a chart surface built by the AnnotationCharts helpers and checks how
 * box annotations are selected, moved, resized and limited. Each test converts data values to
 * pixels with x and y, sends touch through tap and drag, and converts pixels back with xValue and
 * yValue, so expected coordinates follow the axis mapping rather than fixed numbers. DragEvents
 * records every drag callback as a string, so the order and size of each reported step can be
 * compared as one list.
 */
package com.ixvevio.charting.visuals.annotations;

import static com.ixvevio.charting.visuals.annotations.AnnotationCharts.annotate;
import static com.ixvevio.charting.visuals.annotations.AnnotationCharts.drag;
import static com.ixvevio.charting.visuals.annotations.AnnotationCharts.render;
import static com.ixvevio.charting.visuals.annotations.AnnotationCharts.tap;
import static com.ixvevio.charting.visuals.annotations.AnnotationCharts.value;
import static com.ixvevio.charting.visuals.annotations.AnnotationCharts.x;
import static com.ixvevio.charting.visuals.annotations.AnnotationCharts.xAxis;
import static com.ixvevio.charting.visuals.annotations.AnnotationCharts.y;
import static com.ixvevio.charting.visuals.annotations.AnnotationCharts.yAxis;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.visuals.IxveVioSurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnnotationEditingTest {
    /**
     * Robolectric's application context, used to construct the annotation views.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The box spans x 2..4 and y 6..8 with Y1 the larger value, so X1,Y1 and X2,Y2 are opposite
     * corners and the centre the tests tap is data point (3, 7).
     */
    private BoxAnnotation box(boolean editable) {
        final BoxAnnotation box = new BoxAnnotation(context);
        box.setIsEditable(editable);
        box.setX1(2d);
        box.setY1(8d);
        box.setX2(4d);
        box.setY2(6d);
        return box;
    }

    /**
     * Maps a pixel on the surface's X axis back to a data value, unwrapped to a double by value so
     * it compares directly with the box coordinates.
     */
    private static double xValue(IxveVioSurface surface, float pixel) {
        return value(xAxis(surface).getDataValue(pixel));
    }

    private static double yValue(IxveVioSurface surface, float pixel) {
        return value(yAxis(surface).getDataValue(pixel));
    }

    /**
     * Deltas are formatted with float concatenation, so a delta of 10 and 5 is recorded as
     * "10.0,5.0".
     */
    private static final class DragEvents implements OnAnnotationDragListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onDragStarted(IAnnotation annotation) {
            events.add("started");
        }

        @Override
        public void onDragDelta(IAnnotation annotation, float dragDeltaX, float dragDeltaY) {
            events.add(dragDeltaX + "," + dragDeltaY);
        }

        @Override
        public void onDragEnded(IAnnotation annotation) {
            events.add("ended");
        }
    }

    @Test
    public void anEditableAnnotationIsSelectedByATapMovedByItsBodyAndResizedByItsGrips() {
        final IxveVioSurface surface = AnnotationCharts.surface();
        final BoxAnnotation box = box(true);
        final DragEvents drags = new DragEvents();
        box.setOnAnnotationDragListener(drags);
        annotate(surface, box);

        // Pixel of the box centre, so the tap and the first drag start on its body.
        final float centreX = x(surface, 3);
        final float centreY = y(surface, 7);
        tap(surface, centreX, centreY);
        assertTrue(box.isSelected());

        // The drag passes through two moves and the listener receives the step between positions,
        // not the running total: 10,5 first, then 30-10 and 20-5, which is 20,15.
        drag(surface, centreX, centreY, centreX + 10, centreY + 5, centreX + 30, centreY + 20);
        // Every edge has moved by the full 30 px across and 20 px down, compared in data units by
        // sending the shifted pixel back through the axis.
        assertEquals(xValue(surface, x(surface, 2) + 30), value(box.getX1()), 1e-6);
        assertEquals(yValue(surface, y(surface, 8) + 20), value(box.getY1()), 1e-6);
        assertEquals(xValue(surface, x(surface, 4) + 30), value(box.getX2()), 1e-6);
        assertEquals(yValue(surface, y(surface, 6) + 20), value(box.getY2()), 1e-6);
        assertEquals(Arrays.asList("started", "10.0,5.0", "20.0,15.0", "ended"), drags.events);
        render(surface);

        // the grip at the corner of X1, Y1 moves that corner only
        final double x2 = value(box.getX2());
        final double y2 = value(box.getY2());
        // Pixel of the X1,Y1 corner where it sits after the body drag.
        final float gripX = x(surface, value(box.getX1()));
        final float gripY = y(surface, value(box.getY1()));
        drags.events.clear();
        drag(surface, gripX, gripY, gripX - 20, gripY - 10);
        assertEquals(xValue(surface, gripX - 20), value(box.getX1()), 1e-6);
        assertEquals(yValue(surface, gripY - 10), value(box.getY1()), 1e-6);
        // Zero tolerance: the opposite corner must keep exactly its old values.
        assertEquals(x2, value(box.getX2()), 0);
        assertEquals(y2, value(box.getY2()), 0);
        // One started, one delta and one ended event for a single-step drag.
        assertEquals(3, drags.events.size());
        assertEquals("-20.0,-10.0", drags.events.get(1));

        // a move from code reports as a whole drag
        drags.events.clear();
        box.moveAnnotation(5, 5);
        assertEquals(Arrays.asList("started", "5.0,5.0", "ended"), drags.events);
    }

    @Test
    public void onlyEditableAnnotationsAreEditedAndDragsStayOnTheSurfaceInTheirDirections() {
        final IxveVioSurface surface = AnnotationCharts.surface();
        // The fixed box keeps x 2..4 while the editable one moves to 6..8, so the two don't
        // overlap and their centres are (3, 7) and (7, 7).
        final BoxAnnotation fixed = box(false);
        final BoxAnnotation editable = box(true);
        editable.setX1(6d);
        editable.setX2(8d);
        annotate(surface, fixed, editable);

        tap(surface, x(surface, 3), y(surface, 7));
        assertFalse(fixed.isSelected());
        // A move from code on a non-editable box leaves X1 at 2.
        fixed.moveAnnotation(30, 20);
        assertEquals(2d, value(fixed.getX1()), 0);

        tap(surface, x(surface, 7), y(surface, 7));
        assertTrue(editable.isSelected());
        // With only the Y direction allowed, the 40 px horizontal part of the next drag is
        // dropped, so X1 stays 6 and only Y1 moves by the 20 px.
        editable.setDragDirections(Direction2D.YDirection);
        drag(surface, x(surface, 7), y(surface, 7), x(surface, 7) + 40, y(surface, 7) + 20);
        assertEquals(6d, value(editable.getX1()), 1e-4);
        final double y1 = yValue(surface, y(surface, 8) + 20);
        assertEquals(y1, value(editable.getY1()), 1e-6);
        render(surface);

        // a drag past the left edge stops with the box's right edge on it
        editable.setDragDirections(Direction2D.XyDirection);
        // The 1000 px leftward drag runs well past the surface; the box stops with X2 at 0, the
        // left edge of the visible range here, while the unused vertical direction leaves Y1 where
        // it was.
        drag(surface, x(surface, 7), y(surface, 7), x(surface, 7) - 1000, y(surface, 7));
        assertEquals(0d, value(editable.getX2()), 1e-4);
        assertEquals(y1, value(editable.getY1()), 1e-4);
    }
}
