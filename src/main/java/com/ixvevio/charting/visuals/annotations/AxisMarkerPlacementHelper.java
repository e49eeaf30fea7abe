package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;

/**
 * Places, moves and hit-tests a view that sits on an axis's modifier surface at one value of that
 * axis: its first point gives the position along the axis, and the axis alignment the edge it
 * sits on, the one that faces the chart.
 */
final class AxisMarkerPlacementHelper {
    private AxisMarkerPlacementHelper() {
    }

    /**
     * Keeps the position along the axis and puts the view against the edge facing the chart.
     * Auto treats an X axis like Bottom and any other like Right.
     */
    static void placeAnnotation(IAxis axis, CanvasLayout.LayoutParams layoutParams) {
        switch (axis.getAxisAlignment()) {
            case Left:
                layoutParams.setRight(0);
                break;
            case Top:
                layoutParams.setBottom(0);
                break;
            case Right:
                layoutParams.setLeft(0);
                break;
            case Bottom:
                layoutParams.setTop(0);
                break;
            case Auto:
                if (axis.isXAxis()) {
                    layoutParams.setTop(0);
                } else {
                    layoutParams.setLeft(0);
                }
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Only the position along the axis counts; both ends of the axis are included.
     */
    static boolean isInBounds(IAxis axis, AnnotationCoordinates coordinates, IAnnotationSurface surface) {
        final PointF pt1 = coordinates.pt1;
        return axis.isHorizontalAxis()
                ? pt1.x >= 0 && pt1.x <= surface.getLayoutWidth()
                : pt1.y >= 0 && pt1.y <= surface.getLayoutHeight();
    }

    /**
     * Moves the first point along the axis only, kept within the surface, and stores it as X1 on
     * an X axis or Y1 on a Y axis. The calculator's offset, left out when the position was worked
     * out, is added back before the pixel turns into a value.
     */
    static void moveAnnotationTo(AnnotationBase annotation, IAxis axis, float dx, float dy, IAnnotationSurface surface, AnnotationCoordinates coordinates) {
        final boolean isHorizontal = axis.isHorizontalAxis();
        final float coordinate = isHorizontal ? coordinates.pt1.x + dx : coordinates.pt1.y + dy;
        final int length = isHorizontal ? surface.getLayoutWidth() : surface.getLayoutHeight();

        final float clipped = Math.max(0, Math.min(coordinate, length - 1));
        final Comparable value = annotation.fromCoordinate(clipped + axis.getCurrentCoordinateCalculator().getCoordinatesOffset(), axis);

        if (axis.isXAxis()) {
            annotation.setX1(value);
        } else {
            annotation.setY1(value);
        }
    }

    /**
     * One grip, at the view's position along the axis and the middle of the axis surface across
     * it, in the adorner layer's pixels.
     */
    static void drawResizingGrips(IAxis axis, IResizingGrip resizingGrip, Canvas canvas, AnnotationCoordinates coordinates) {
        final Rect bounds = coordinates.annotationsSurfaceBounds;
        final PointF pt1 = coordinates.pt1;
        if (axis.isHorizontalAxis()) {
            resizingGrip.onDraw(canvas, pt1.x + bounds.left, bounds.exactCenterY());
        } else {
            resizingGrip.onDraw(canvas, bounds.exactCenterX(), pt1.y + bounds.top);
        }
    }

    /**
     * x and y are in the surface's pixels. Returns 0 when the grip is hit, else -1.
     */
    static int getResizingGripHitIndex(IAxis axis, IResizingGrip resizingGrip, float x, float y, AnnotationCoordinates coordinates) {
        final Rect bounds = coordinates.annotationsSurfaceBounds;
        final PointF pt1 = coordinates.pt1;
        final boolean isHit = axis.isHorizontalAxis()
                ? resizingGrip.isHit(x, y, pt1.x, bounds.height() / 2f)
                : resizingGrip.isHit(x, y, bounds.width() / 2f, pt1.y);
        return isHit ? 0 : -1;
    }
}
