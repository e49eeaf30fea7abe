/*
 * Checks small drawing helpers with worked numbers. These cover alpha scaling, channel order and
 * contrast colour in ColorUtil, and segment intersection, distance and triangle tests in
 * PointUtil. They also cover Cohen-Sutherland clipping against a 200 by 400 rectangle, which
 * changes the end points in place.
 */
package com.ixvevio.drawing.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawingUtilityTest {

    @Test
    public void colorUtilScalesAlphaAndPicksContrastingColor() {
        // Alpha 0x80 times 0.5 gives 0x40, while the colour channels stay as they were.
        assertEquals(0x40FF0000, ColorUtil.argb(0x80FF0000, 0.5f));
        // The arguments run alpha, red, green, blue, so green reads back as 0x12.
        assertEquals(0x12, ColorUtil.green(ColorUtil.argb(0xFF, 0x34, 0x12, 0x56)));
        // The result is black or white for contrast, not the RGB complement: yellow gives black,
        // not blue.
        assertEquals(Color.BLACK, ColorUtil.getInvertedColor(Color.YELLOW));
        assertEquals(Color.WHITE, ColorUtil.getInvertedColor(Color.BLUE));
    }

    @Test
    public void pointUtilIntersectsLinesAndMeasuresDistances() {
        final PointF result = new PointF();
        assertTrue(PointUtil.lineIntersection2D(result, new PointF(0, 0), new PointF(2, 2), new PointF(0, 2), new PointF(2, 0)));
        assertEquals(new PointF(1, 1), result);

        // the lines meet at a, outside segment cd
        assertTrue(PointUtil.lineIntersection2D(result, new PointF(0, 0), new PointF(10, 0), new PointF(1, 1), new PointF(2, 2)));
        assertEquals(new PointF(0, 0), result);

        assertFalse(PointUtil.lineIntersection2D(result, new PointF(0, 0), new PointF(10, 0), new PointF(0, 1), new PointF(10, 1)));
        // Collinear segments that overlap count as meeting, at (4, 0), the start of the second
        // segment.
        assertTrue(PointUtil.lineIntersection2D(result, new PointF(0, 0), new PointF(10, 0), new PointF(4, 0), new PointF(20, 0)));
        assertEquals(new PointF(4, 0), result);

        // (13, 4) lies past the end at (10, 0), so the distance is to that end, sqrt(9 + 16) = 5,
        // not the 4 to the line.
        assertEquals(5f, PointUtil.distanceFromLineSegment(new PointF(13, 4), new PointF(0, 0), new PointF(10, 0)), 1e-5f);
        assertEquals(4f, PointUtil.distanceFromLineSegment(5, 4, 0, 0, 10, 0), 1e-5f);
        assertTrue(PointUtil.isPointInTriangle(new PointF(1, 1), new PointF(0, 0), new PointF(4, 0), new PointF(0, 4)));
        // (3, 3) is outside because 3 + 3 exceeds 4, the hypotenuse being x + y = 4.
        assertFalse(PointUtil.isPointInTriangle(new PointF(3, 3), new PointF(0, 0), new PointF(4, 0), new PointF(0, 4)));
    }

    @Test
    public void cohenSutherlandKeepsInsideRejectsOutsideAndClipsCrossingSegments() {
        final CohenSutherlandLineClipper clipper = new CohenSutherlandLineClipper(new RectF(0, 0, 200, 400));

        final PointF a = new PointF(10, 10), b = new PointF(190, 390);
        assertTrue(clipper.clip(a, b));
        assertEquals(new PointF(10, 10), a);
        assertEquals(new PointF(190, 390), b);

        assertFalse(clipper.clip(new PointF(-10, 0), new PointF(-5, 400)));

        final PointF c = new PointF(-100, 100), d = new PointF(300, 500);
        assertTrue(clipper.clip(c, d));
        // The line of slope 1 meets x = 0 at y = 200 and meets y = 400 at x = 200.
        assertEquals(new PointF(0, 200), c);
        assertEquals(new PointF(200, 400), d);
    }
}
