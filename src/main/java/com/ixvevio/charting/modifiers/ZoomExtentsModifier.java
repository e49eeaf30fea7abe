/*
 * Zooms the parent surface to its data extents when the chosen gesture occurs. Each gesture
 * callback first runs the base handling, then calls performZoom only if it matches executeOn. Tap
 * and fling callbacks then report the event as handled. performZoom animates X, Y or both axes, or
 * applies the zoom at once when animation is off.
 */
package com.ixvevio.charting.modifiers;

import android.view.MotionEvent;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.visuals.IIxveVioController;

public class ZoomExtentsModifier extends GestureModifierBase {

    /**
     * The SingleTap initialiser is replaced by the constructor, so a new instance starts with
     * DoubleTap.
     */
    private ExecuteOn executeOn = ExecuteOn.SingleTap;

    public final ExecuteOn getExecuteOn() {
        return executeOn;
    }
    public final void setExecuteOn(ExecuteOn executeOn) {
        this.executeOn = executeOn;
    }

    private Direction2D direction = Direction2D.XyDirection;

    public final Direction2D getDirection() {
        return direction;
    }
    public final void setDirection(Direction2D direction) {
        this.direction = direction;
    }

    private boolean isAnimated = true;

    public final boolean getIsAnimated() {
        return isAnimated;
    }

    public final void setIsAnimated(boolean isAnimated) {
        this.isAnimated = isAnimated;
    }

    public ZoomExtentsModifier() {
        // Set in the constructor so the zoom fires even when another modifier has already handled
        // the event.
        setReceiveHandledEvents(true);
        setExecuteOn(ExecuteOn.DoubleTap);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // When the gesture does not match, the base class's result is returned unchanged.
        boolean handled = super.onDoubleTap(e);
        if (executeOn == ExecuteOn.DoubleTap) {
            this.performZoom();
            handled = true;
        }

        return handled;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        boolean handled = super.onSingleTapConfirmed(e);
        if (executeOn == ExecuteOn.SingleTap) {
            this.performZoom();
            handled = true;
        }

        return handled;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        // onLongPress returns nothing, so a long-press zoom cannot mark the event as handled.
        if (executeOn == ExecuteOn.LongPress) {
            this.performZoom();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean handled = super.onFling(e1, e2, velocityX, velocityY);
        if (executeOn == ExecuteOn.Fling) {
            this.performZoom();
            handled = true;
        }

        return handled;
    }


    protected void performZoom() {
        IIxveVioController surface = getParentSurface();
        // Does nothing when no parent surface is set, for example before attachment.
        if (surface == null) return;

        // The duration is 500 when animated and 0 otherwise.
        long duration = isAnimated ? 500l : 0l;

        if (Direction2D.XyDirection == direction) {
            surface.animateZoomExtents(duration);
        } else if (Direction2D.YDirection == direction) {
            surface.animateZoomExtentsY(duration);
        } else {
            surface.animateZoomExtentsX(duration);
        }
    }
}
