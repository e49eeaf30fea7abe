/*
 * Pans chart axes with scroll gestures and continues the pan with a decelerating fling. onDown
 * stops any running fling and records whether this gesture may pan. onScroll and onFling do
 * nothing unless it may. After each rendered frame, a running fling advances the scroller and pans
 * by the distance moved since the last frame. panAxes scrolls X axes and then Y axes, or zooms Y
 * extents, all inside one update suspension.
 */
package com.ixvevio.charting.modifiers;

import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.ClipModeTarget;
import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IDisposable;

public class ZoomPanModifier extends GestureModifierBase {

    /**
     * Created in attachTo from the surface's context and set to null in detach.
     */
    private Scroller scroller;

    /**
     * The scroller position at the previous rendered frame, used to turn absolute fling positions
     * into per-frame deltas.
     */
    private int scrollPosX, scrollPosY;

    private Direction2D direction = Direction2D.XyDirection;

    public final Direction2D getDirection() {
        return direction;
    }

    public final void setDirection(Direction2D direction) {
        this.direction = direction;
    }

    private ClipMode clipModeX = ClipMode.None;

    public final ClipMode getClipModeX()
    {
        return clipModeX;
    }

    public final void setClipModeX(ClipMode clipMode)
    {
        clipModeX = clipMode;
    }

    private ClipModeTarget clipModeTargetX = ClipModeTarget.MaximumRange;

    public final ClipModeTarget getClipModeTargetX()
    {
        return clipModeTargetX;
    }

    public final void setClipModeTargetX(ClipModeTarget clipMode)
    {
        clipModeTargetX = clipMode;
    }

    private boolean zoomExtentsY = true;

    public final boolean getZoomExtentsY() {
        return zoomExtentsY;
    }

    public final void setZoomExtentsY(boolean zoomExtentsY) {
        this.zoomExtentsY = zoomExtentsY;
    }

    /**
     * Set in onDown. It stays false for touches outside the source bounds or with no parent
     * surface, which blocks both scrolling and flinging.
     */
    private boolean canPan;

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        super.attachTo(services);
        scroller = new Scroller(getParentSurface().getContext(), new DecelerateInterpolator());
    }

    @Override
    public void detach() {
        super.detach();
        scroller = null;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A new touch halts any fling still animating.
        scroller.forceFinished(true);
        canPan = (getParentSurface() != null) && getOriginalTouchEvent().isInSourceBounds;
        return canPan;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (canPan) {
            panAxes(distanceX, distanceY);
            return true;
        } else {
            return false;
        }
    }

    private void panAxes(float deltaX, float deltaY) {
        IIxveVioSurface surface = getParentSurface();

        // Axis scrolls are batched under one update suspension. The finally block disposes it even
        // if a scroll throws.
        IDisposable suspender = surface.suspendUpdates();

        try {
            if (direction != Direction2D.YDirection) {
                // Only X axes with the same orientation as the primary X axis are panned. Axes
                // with the other orientation are skipped.
                boolean horizontalXAxis = getXAxis().isHorizontalAxis();
                for (IAxis xAxis : getXAxes()) {
                    boolean horizontalOther = xAxis.isHorizontalAxis();

                    if (horizontalOther != horizontalXAxis) continue;
                    // X deltas are negated, while Y deltas below are not.
                    float delta = horizontalOther ? -deltaX : -deltaY;

                    // X axes follow the configured clip mode and clip target.
                    xAxis.scroll(delta, clipModeX, clipModeTargetX);
                }
            }
            if (direction == Direction2D.XDirection) {
                // In XDirection the Y axes are not panned. When zoomExtentsY is set they are
                // refitted to the data instead.
                if (zoomExtentsY) {
                    surface.zoomExtentsY();
                }
            } else {
                // XyDirection and YDirection both reach this branch and scroll every Y axis
                // without clipping.
                for (IAxis yAxis : getYAxes()) {
                    float delta = yAxis.isHorizontalAxis() ? deltaX : deltaY;
                    yAxis.scroll(delta, ClipMode.None);
                }
            }
        } finally {
            suspender.dispose();
        }
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        if (!canPan) return false;

        // The fling starts at the first touch's position with the fling velocity and has no
        // bounds, so only the decelerating interpolator ends it.
        scroller.fling(
                Math.round(e1.getX()),
                Math.round(e1.getY()),
                Math.round(velocityX),
                Math.round(velocityY),
                Integer.MIN_VALUE,
                Integer.MAX_VALUE,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );

        // The start position is stored as the baseline for the first frame's delta. The fling
        // counts as handled only if the scroller is still running.
        if (scroller.computeScrollOffset()) {
            this.scrollPosX = scroller.getStartX();
            this.scrollPosY = scroller.getStartY();
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onRenderSurfaceRendered(RenderedMessage message) {
        super.onRenderSurfaceRendered(message);
        // The scroller is null after detach, so a frame rendered then is ignored.
        if (scroller != null && scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            // For example, with a previous X of 100 and a current X of 80, panAxes gets 20, which
            // scrolls X axes by -20.
            panAxes(scrollPosX - x, scrollPosY - y);
            this.scrollPosX = x;
            this.scrollPosY = y;
        }
    }
}
