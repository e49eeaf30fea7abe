/*
 * Keeps an ordered, duplicate-free list of adorners that it both draws and drives by touch. A
 * touch down is offered to the adorners from the newest to the oldest, and the first one that
 * accepts becomes the dragged adorner. Each move then sends that adorner the change in position
 * since the previous event, and an up or cancel ends the drag. Hit tests and bounds queries are
 * passed to ViewUtil with this view as the subject.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.utility.ViewUtil;

import java.util.ArrayList;

/**
 * Covers the whole chart surface. It draws the adorners added to it and starts a drag on the
 * adorner a touch hits; touches that hit no adorner are left to the views below.
 */
public class AdornerLayer extends View implements IAdornerLayer {
    /**
     * Drawing runs in this order, so later adorners paint over earlier ones, and touch down walks
     * it backwards. Adding or removing an adorner redraws only when the list actually changes.
     */
    private final ArrayList<IAdornerProvider> adorners = new ArrayList<>();

    /**
     * Set only by an accepted ACTION_DOWN and cleared on up or cancel; while it is null, moves are
     * not consumed.
     */
    private IAdornerProvider draggedAdorner;
    /**
     * lastX and lastY hold the previous event's position, so a move from x 100 to x 112 reports
     * deltaX 12, not 112.
     */
    private float lastX;
    private float lastY;

    public AdornerLayer(Context context) {
        super(context);
    }

    @Override
    public void safeAddAdorner(IAdornerProvider adorner) {
        if (!adorners.contains(adorner)) {
            adorners.add(adorner);
            // postInvalidate queues the redraw through the view's message queue instead of drawing
            // at once.
            postInvalidate();
        }
    }

    @Override
    public void safeRemoveAdorner(IAdornerProvider adorner) {
        if (adorners.remove(adorner)) {
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0, size = adorners.size(); i < size; i++) {
            adorners.get(i).onDrawAdorner(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The adorner added last is on top, so it is asked first.
                for (int i = adorners.size() - 1; i >= 0; i--) {
                    final IAdornerProvider adorner = adorners.get(i);
                    // onDragStarted itself decides whether the point hits; once one adorner
                    // returns true, the older ones are not asked.
                    if (adorner.onDragStarted(x, y, this)) {
                        draggedAdorner = adorner;
                        lastX = x;
                        lastY = y;
                        return true;
                    }
                }
                // Returning false on down means this view receives no more events of the gesture,
                // so the touch goes to the views below.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (draggedAdorner != null) {
                    draggedAdorner.onDragDelta(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggedAdorner != null) {
                    // The field is cleared before the callback, so the layer no longer counts a
                    // drag as running when onDragEnded runs.
                    final IAdornerProvider adorner = draggedAdorner;
                    draggedAdorner = null;
                    adorner.onDragEnded();
                    return true;
                }
                return false;
            default:
                // Other actions, such as a second pointer going down, are consumed only while a
                // drag is running.
                return draggedAdorner != null;
        }
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y) {
        return ViewUtil.isPointWithinBounds(this, x, y);
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y, IHitTestable relativeTo) {
        return ViewUtil.isPointWithinBounds(this, x, y, relativeTo);
    }

    @Override
    public final boolean getBoundsRelativeTo(Rect bounds, IHitTestable relativeTo) {
        return ViewUtil.getBoundsRelativeTo(this, relativeTo, bounds);
    }

    @Override
    public final boolean getBoundsRelativeTo(RectF bounds, IHitTestable relativeTo) {
        return ViewUtil.getBoundsRelativeTo(this, relativeTo, bounds);
    }

    @Override
    public final boolean translatePoint(PointF point, IHitTestable relativeTo) {
        return ViewUtil.translatePoint(this, point, relativeTo);
    }

    @NonNull
    @Override
    public final View getView() {
        return this;
    }
}
