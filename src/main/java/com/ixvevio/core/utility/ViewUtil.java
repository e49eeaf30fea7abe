package com.ixvevio.core.utility;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

import com.ixvevio.core.framework.IHitTestable;

/**
 * Hit tests and coordinate conversions between views of one hierarchy. Positions follow each
 * view's left/top, its parent's scroll and its transformation matrix.
 */
public final class ViewUtil {
    /**
     * x and y are in the view's own coordinates; the edges count as inside.
     */
    public static boolean isPointWithinBounds(View view, float x, float y) {
        return x >= 0 && x <= view.getWidth() && y >= 0 && y <= view.getHeight();
    }

    /**
     * x and y are in the coordinates of relativeTo.
     */
    public static boolean isPointWithinBounds(View view, float x, float y, IHitTestable relativeTo) {
        final PointF point = new PointF(x, y);
        return translatePoint(relativeTo.getView(), point, view) && isPointWithinBounds(view, point.x, point.y);
    }

    /**
     * Converts point in place from the view's coordinates into those of relativeTo. Returns false,
     * leaving the point as it is, when the two are not in the same hierarchy.
     */
    public static boolean translatePoint(View view, PointF point, IHitTestable relativeTo) {
        return translatePoint(view, point, relativeTo.getView());
    }

    public static boolean translatePoint(View view, PointF point, View relativeTo) {
        if (view.getRootView() != relativeTo.getRootView()) {
            return false;
        }
        final float[] xy = {point.x, point.y};
        toRoot(view, xy);
        fromRoot(relativeTo, xy);
        point.set(xy[0], xy[1]);
        return true;
    }

    /**
     * Writes the view's bounds in the coordinates of relativeTo into outBounds. Returns false,
     * leaving outBounds as it is, when the two are not in the same hierarchy.
     */
    public static boolean getBoundsRelativeTo(View view, IHitTestable relativeTo, Rect outBounds) {
        final RectF bounds = new RectF();
        final boolean result = getBoundsRelativeTo(view, relativeTo, bounds);
        if (result) {
            outBounds.set(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.right), Math.round(bounds.bottom));
        }
        return result;
    }

    public static boolean getBoundsRelativeTo(View view, IHitTestable relativeTo, RectF outBounds) {
        final PointF topLeft = new PointF(0, 0);
        final PointF bottomRight = new PointF(view.getWidth(), view.getHeight());
        final View target = relativeTo.getView();
        if (!translatePoint(view, topLeft, target) || !translatePoint(view, bottomRight, target)) {
            return false;
        }
        outBounds.set(Math.min(topLeft.x, bottomRight.x), Math.min(topLeft.y, bottomRight.y),
                Math.max(topLeft.x, bottomRight.x), Math.max(topLeft.y, bottomRight.y));
        return true;
    }

    private static void toRoot(View view, float[] xy) {
        View current = view;
        while (true) {
            final Matrix matrix = current.getMatrix();
            if (!matrix.isIdentity()) {
                matrix.mapPoints(xy);
            }
            xy[0] += current.getLeft();
            xy[1] += current.getTop();

            final ViewParent parent = current.getParent();
            if (!(parent instanceof View)) {
                return;
            }
            current = (View) parent;
            xy[0] -= current.getScrollX();
            xy[1] -= current.getScrollY();
        }
    }

    private static void fromRoot(View view, float[] xy) {
        final ViewParent parent = view.getParent();
        if (parent instanceof View) {
            fromRoot((View) parent, xy);
            xy[0] += ((View) parent).getScrollX();
            xy[1] += ((View) parent).getScrollY();
        }
        xy[0] -= view.getLeft();
        xy[1] -= view.getTop();

        final Matrix matrix = view.getMatrix();
        final Matrix inverse = new Matrix();
        if (!matrix.isIdentity() && matrix.invert(inverse)) {
            inverse.mapPoints(xy);
        }
    }
}
