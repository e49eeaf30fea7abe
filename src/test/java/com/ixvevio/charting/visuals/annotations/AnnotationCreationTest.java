/*
 * Drives AnnotationCreationModifier with touches on the 600 by 400 test surface from
 * AnnotationCharts. The tests check which annotation each type number produces and where it is
 * placed. A listener collects every created annotation into a list, so the tests can count
 * creations and read their data coordinates. Those coordinates must equal the axis values of the
 * touched pixels.
 */
package com.ixvevio.charting.visuals.annotations;

import static com.ixvevio.charting.visuals.annotations.AnnotationCharts.drag;
import static com.ixvevio.charting.visuals.annotations.AnnotationCharts.touch;
import static com.ixvevio.charting.visuals.annotations.AnnotationCharts.value;
import static com.ixvevio.charting.visuals.annotations.AnnotationCharts.xAxis;
import static com.ixvevio.charting.visuals.annotations.AnnotationCharts.yAxis;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.ixvevio.charting.modifiers.AnnotationCreationModifier;
import com.ixvevio.charting.visuals.IxveVioSurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnnotationCreationTest {
    /**
     * Sets created::add as the creation listener and adds the modifier to the surface, so touches
     * dispatched to the surface reach it.
     */
    private static AnnotationCreationModifier modifier(IxveVioSurface surface, int type, List<IAnnotation> created) {
        final AnnotationCreationModifier modifier = new AnnotationCreationModifier();
        modifier.setAnnotationType(type);
        modifier.setAnnotationCreationListener(created::add);
        surface.getChartModifiers().add(modifier);
        return modifier;
    }

    @Test
    public void aDragCreatesTheAnnotationTypeAskedForFromStartToEnd() {
        final IxveVioSurface surface = AnnotationCharts.surface();
        final List<IAnnotation> created = new ArrayList<>();
        modifier(surface, 2, created);

        // Down at (100, 100), one move to (150, 120), up at (200, 150): the arrow's first point
        // must come from the down and its second from the up, not from the move.
        drag(surface, 100, 100, 150, 120, 200, 150);

        assertEquals(1, created.size());
        final LineArrowAnnotation arrow = (LineArrowAnnotation) created.get(0);
        assertTrue(surface.getAnnotations().contains(arrow));
        assertEquals(value(xAxis(surface).getDataValue(100)), value(arrow.getX1()), 1e-9);
        assertEquals(value(yAxis(surface).getDataValue(100)), value(arrow.getY1()), 1e-9);
        assertEquals(value(xAxis(surface).getDataValue(200)), value(arrow.getX2()), 1e-9);
        assertEquals(value(yAxis(surface).getDataValue(150)), value(arrow.getY2()), 1e-9);
    }

    @Test
    public void anAnchorPointAnnotationIsCreatedOnTouchDownAndUnknownTypesAreRefused() {
        final IxveVioSurface surface = AnnotationCharts.surface();
        final List<IAnnotation> created = new ArrayList<>();
        final AnnotationCreationModifier modifier = modifier(surface, 3, created);

        // Type 3 creates its marker as soon as the finger goes down; the later move and up add
        // nothing, and only Y1 is checked against the down point.
        touch(surface, MotionEvent.ACTION_DOWN, 100, 100);
        assertEquals(1, created.size());
        final AxisMarkerAnnotation marker = (AxisMarkerAnnotation) created.get(0);
        touch(surface, MotionEvent.ACTION_MOVE, 200, 150);
        touch(surface, MotionEvent.ACTION_UP, 200, 150);
        assertEquals(1, created.size());
        assertEquals(value(yAxis(surface).getDataValue(100)), value(marker.getY1()), 1e-9);

        // Type 4 has no factory, so the next down must throw UnsupportedOperationException with no
        // new listener call; if nothing is thrown, the AssertionError below fails the test.
        modifier.setAnnotationType(4);
        try {
            touch(surface, MotionEvent.ACTION_DOWN, 100, 100);
        } catch (UnsupportedOperationException expected) {
            assertEquals(1, created.size());
            return;
        }
        throw new AssertionError("type 4 has no factory");
    }
}
