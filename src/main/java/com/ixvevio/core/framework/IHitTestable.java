package com.ixvevio.core.framework;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * Element backed by a View that can test points and convert coordinates relative to another
 * element.
 */
public interface IHitTestable {
    /**
     * x and y are in this element's coordinates.
     */
    boolean isPointWithinBounds(float x, float y);

    /**
     * x and y are in the coordinates of relativeTo.
     */
    boolean isPointWithinBounds(float x, float y, IHitTestable relativeTo);

    boolean getBoundsRelativeTo(Rect bounds, IHitTestable relativeTo);

    boolean getBoundsRelativeTo(RectF bounds, IHitTestable relativeTo);

    /**
     * Converts point in place from this element's coordinates into those of relativeTo.
     */
    boolean translatePoint(PointF point, IHitTestable relativeTo);

    View getView();
}
