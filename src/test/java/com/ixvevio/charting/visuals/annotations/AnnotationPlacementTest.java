/*
 * Checks that each annotation type is laid out at pixels derived from its coordinates and
 * coordinate mode, and that visibility follows the licence, the visible range and hide/show. The
 * first test attaches one annotation of every kind and loops twice: the first pass checks the
 * initial layout, then both visible ranges change and the surface renders, so the second pass
 * checks the same relations against the zoomed axes. Expected positions are built from the same x
 * and y pixel helpers and the annotation surface size, so the tests do not depend on absolute
 * pixel values.
 */
package com.ixvevio.charting.visuals.annotations;

import static com.ixvevio.charting.visuals.annotations.AnnotationCharts.annotate;
import static com.ixvevio.charting.visuals.annotations.AnnotationCharts.render;
import static com.ixvevio.charting.visuals.annotations.AnnotationCharts.x;
import static com.ixvevio.charting.visuals.annotations.AnnotationCharts.xAxis;
import static com.ixvevio.charting.visuals.annotations.AnnotationCharts.y;
import static com.ixvevio.charting.visuals.annotations.AnnotationCharts.yAxis;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.data.model.DoubleRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnnotationPlacementTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * In the Relative modes a coordinate is a fraction of the annotation surface's width or height
     * instead of a data value.
     */
    private BoxAnnotation box(AnnotationCoordinateMode mode, double x1, double y1, double x2, double y2) {
        final BoxAnnotation box = new BoxAnnotation(context);
        box.setCoordinateMode(mode);
        box.setX1(x1);
        box.setY1(y1);
        box.setX2(x2);
        box.setY2(y2);
        return box;
    }

    /**
     * Expected view bounds: left truncates x1, top takes the smaller y pixel because either corner
     * may be higher on screen, and width and height add 1 px so both edge pixels lie inside. For
     * x1 100.7 and x2 150.2, left is 100 and width (int) 50.5, which is 50.
     */
    private static void assertBox(BoxAnnotation box, float x1, float y1, float x2, float y2) {
        assertEquals((int) x1, box.getLeft());
        assertEquals((int) Math.min(y1, y2), box.getTop());
        assertEquals((int) (x2 - x1 + 1f), box.getWidth());
        assertEquals((int) (Math.abs(y1 - y2) + 1f), box.getHeight());
    }

    @Test
    public void annotationsArePlacedAtThePixelsOfTheirCoordinatesAndFollowAZoom() {
        final IxveVioSurface surface = AnnotationCharts.surface();

        // Data coordinates on both axes.
        final BoxAnnotation absolute = box(AnnotationCoordinateMode.Absolute, 2, 8, 4, 6);
        // A quarter to a half of the width, and a half to three quarters of the height.
        final BoxAnnotation relative = box(AnnotationCoordinateMode.Relative, 0.25, 0.5, 0.5, 0.75);
        // X as fractions of the width, Y as data values.
        final BoxAnnotation relativeX = box(AnnotationCoordinateMode.RelativeX, 0.25, 8, 0.5, 6);
        // X as data values, Y as fractions of the height.
        final BoxAnnotation relativeY = box(AnnotationCoordinateMode.RelativeY, 2, 0.5, 4, 0.75);

        final TextAnnotation text = new TextAnnotation(context);
        text.setText("text");
        text.setX1(3d);
        text.setY1(7d);

        final CustomAnnotation custom = new CustomAnnotation(context);
        final View content = new View(context);
        // A 40 x 20 content view anchored at its bottom centre puts the view's left 20 px (half
        // the width) left of the X1 pixel and its top 20 px (the full height) above the Y1 pixel.
        content.setLayoutParams(new FrameLayout.LayoutParams(40, 20));
        custom.setContentView(content);
        custom.setHorizontalAnchorPoint(HorizontalAnchorPoint.Center);
        custom.setVerticalAnchorPoint(VerticalAnchorPoint.Bottom);
        custom.setX1(6d);
        custom.setY1(3d);

        final LineArrowAnnotation arrow = new LineArrowAnnotation(context);
        arrow.setX1(1d);
        arrow.setY1(1d);
        arrow.setX2(5d);
        arrow.setY2(5d);

        final HorizontalLineAnnotation horizontal = new HorizontalLineAnnotation(context);
        horizontal.setY1(4d);
        final AnnotationLabel horizontalLabel = new AnnotationLabel(context);
        // The label list is filled directly, so the label belongs to the line and is placed with
        // it.
        horizontal.annotationLabels.add(horizontalLabel);

        final VerticalLineAnnotation vertical = new VerticalLineAnnotation(context);
        vertical.setX1(7d);
        final AnnotationLabel verticalLabel = new AnnotationLabel(context);
        vertical.annotationLabels.add(verticalLabel);

        final AxisMarkerAnnotation marker = new AxisMarkerAnnotation(context);
        marker.setY1(5d);

        final AxisLabelAnnotation axisLabel = new AxisLabelAnnotation(context);
        axisLabel.setText("label");
        axisLabel.setY1(6d);

        annotate(surface, absolute, relative, relativeX, relativeY, text, custom, arrow, horizontal, vertical, marker, axisLabel);

        // Width and height are read inside the loop, so the second pass compares with the size
        // after the zoom render.
        for (int pass = 0; pass < 2; pass++) {
            final int width = surface.getAnnotationSurface().getLayoutWidth();
            final int height = surface.getAnnotationSurface().getLayoutHeight();

            assertBox(absolute, x(surface, 2), y(surface, 8), x(surface, 4), y(surface, 6));
            assertBox(relative, 0.25f * width, 0.5f * height, 0.5f * width, 0.75f * height);
            assertBox(relativeX, 0.25f * width, y(surface, 8), 0.5f * width, y(surface, 6));
            assertBox(relativeY, x(surface, 2), 0.5f * height, x(surface, 4), 0.75f * height);

            // With default anchoring the text's top-left corner sits on its point.
            assertEquals((int) x(surface, 3), text.getLeft());
            assertEquals((int) y(surface, 7), text.getTop());

            assertEquals((int) x(surface, 6) - 20, custom.getLeft());
            assertEquals((int) y(surface, 3) - 20, custom.getTop());

            assertEquals(x(surface, 1), arrow.annotationCoordinates.pt1.x, 0f);
            assertEquals(y(surface, 5), arrow.annotationCoordinates.pt2.y, 0f);
            // The arrow's view spans the full surface width while its end points carry the data
            // positions.
            assertEquals(width, arrow.getWidth());

            // lines across the whole surface, labels on the axes at the line
            assertEquals(y(surface, 4), horizontal.annotationCoordinates.pt1.y, 0f);
            // The horizontal line runs to the far edge of the surface, whatever its Y1.
            assertEquals(width, horizontal.annotationCoordinates.pt2.x, 0f);
            // The label is moved from the annotation surface onto the Y axis's modifier surface.
            assertSame(yAxis(surface).getAxisModifierSurface(), horizontalLabel.getParent());
            // Centred on the line: half the label height above the line's pixel.
            assertEquals((int) y(surface, 4) - horizontalLabel.getHeight() / 2, horizontalLabel.getTop());
            // The label's right edge meets the right edge of the axis surface it sits on.
            assertEquals(((View) horizontalLabel.getParent()).getWidth(), horizontalLabel.getRight());
            assertEquals(x(surface, 7), vertical.annotationCoordinates.pt1.x, 0f);
            assertEquals(height, vertical.annotationCoordinates.pt2.y, 0f);
            assertSame(xAxis(surface).getAxisModifierSurface(), verticalLabel.getParent());
            assertEquals((int) x(surface, 7) - verticalLabel.getWidth() / 2, verticalLabel.getLeft());
            // The label text is the axis's own formatting of the line's value 7.
            assertEquals(xAxis(surface).formatText(7d).toString(), verticalLabel.getText().toString());

            // marker and axis label on the Y axis, centred on their value, against the chart
            assertSame(yAxis(surface).getAxisModifierSurface(), marker.getParent());
            assertEquals((int) y(surface, 5) - marker.getHeight() / 2, marker.getTop());
            assertEquals(((View) marker.getParent()).getWidth(), marker.getRight());
            // The marker shows its value formatted by the Y axis.
            assertEquals(yAxis(surface).formatText(5d).toString(), marker.getFormattedValue().toString());
            assertSame(yAxis(surface).getAxisModifierSurface(), axisLabel.getParent());
            assertEquals((int) y(surface, 6) - axisLabel.getHeight() / 2, axisLabel.getTop());

            // zoom
            xAxis(surface).setVisibleRange(new DoubleRange(1d, 9d));
            yAxis(surface).setVisibleRange(new DoubleRange(2d, 12d));
            render(surface);
        }
    }

    @Test
    public void annotationsAreShownOnlyWhenLicensedInBoundsAndNotHidden() {
        final IxveVioSurface surface = AnnotationCharts.surface();

        // not granted: attaching leaves it off the surface
        final BoxAnnotation unlicensed = box(AnnotationCoordinateMode.Absolute, 2, 8, 4, 6);
        // Added straight to the collection without going through annotate.
        surface.getAnnotations().add(unlicensed);
        render(surface);
        assertNull(unlicensed.getParent());

        final BoxAnnotation box = box(AnnotationCoordinateMode.Absolute, 2, 8, 4, 6);
        final List<IAnnotation> hiddenChanges = new ArrayList<>();
        // Records every change of the hidden state.
        box.setOnAnnotationIsHiddenChangeListener(hiddenChanges::add);
        annotate(surface, box);
        assertEquals(View.VISIBLE, box.getVisibility());

        // The box spans x 2..4, wholly outside 5..10, so the render makes it invisible.
        xAxis(surface).setVisibleRange(new DoubleRange(5d, 10d));
        render(surface);
        assertEquals(View.INVISIBLE, box.getVisibility());

        xAxis(surface).setVisibleRange(new DoubleRange(0d, 10d));
        render(surface);
        assertEquals(View.VISIBLE, box.getVisibility());

        box.hide();
        assertEquals(View.INVISIBLE, box.getVisibility());
        // A render with the box back in range does not undo an explicit hide.
        render(surface);
        assertEquals(View.INVISIBLE, box.getVisibility());
        box.show();
        assertEquals(View.VISIBLE, box.getVisibility());
        // Only hide and show count: the two range-driven visibility changes were not reported as
        // hidden changes.
        assertEquals(2, hiddenChanges.size());
    }
}
