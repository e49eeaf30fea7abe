package com.ixvevio.charting.visuals.annotations;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

/**
 * The pixel coordinates of an annotation's two base points on its annotation surface, the bounds
 * of that surface and the offsets of the axes' coordinate calculators.
 */
public class AnnotationCoordinates {
    public final PointF pt1 = new PointF();
    public final PointF pt2 = new PointF();

    public final Rect annotationsSurfaceBounds = new Rect();

    public final Point offset = new Point();

    public void clear() {
        pt1.set(0, 0);
        pt2.set(0, 0);
        annotationsSurfaceBounds.setEmpty();
        offset.set(0, 0);
    }
}
