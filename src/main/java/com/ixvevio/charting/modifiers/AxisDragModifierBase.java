/*
 * Lets a touch drag on an axis either rescale or pan it; subclasses choose which axes apply and
 * how distances change the range. onDown hit-tests the applicable axes, widening thin ones to
 * minTouchArea, and stores the hit axis and whether the touch fell in its second half. onScroll
 * then scales or pans that axis inside suspendUpdates, and onUp or onCancel forget the axis. For a
 * touch forwarded from another surface, the master modifier's hit test decides and its half is
 * copied.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.drawing.utility.PointUtil;

import java.util.Objects;

/**
 * Enables axis zooming or panning with input gestures (for example touches or mouse drag)
 */

public abstract class AxisDragModifierBase extends GestureModifierBase
{
    /**
     * Holds the axis under the current gesture; when it is null, onScroll returns false.
     */
    private IAxis currentAxis;

    /**
     * True when the touch started in the right half of a horizontal axis or the bottom half of a
     * vertical one.
     */
    private boolean secondHalf;

    @NonNull
    private AxisDragMode dragMode = AxisDragMode.Scale;

    /**
     * Gets/sets a minimum touch hit-test area (width and height) for axes surface in pixels. Default is 0.
     */
    private float minTouchArea = 0;

    /**
     * Reused by hitTest to hold each axis's bounds in parent-surface coordinates; it is changed in
     * place when widened.
     */
    private final RectF axisBounds = new RectF();

    /**
     * Determines, how input should affect the hovered axis.
     * Default is {@link AxisDragMode#Scale}.
     *
     * @return the drag operation type.
     * @see AxisDragMode
     */
    @NonNull
    public final AxisDragMode getDragMode()
    {
        return dragMode;
    }

    /**
     * Sets how input should affect the hovered axis.
     *
     * @param dragMode the drag operation type.
     * @see AxisDragMode
     */
    public final void setDragMode(@NonNull AxisDragMode dragMode)
    {
        if (Objects.equals(this.dragMode, dragMode))
            return;

        this.dragMode = dragMode;
    }

    /**
     * Gets minimum axis touch hit-test area (width and height).
     * Default is 0.
     *
     * @return minimum axis touch hit-test area in pixels.
     */
    public final float getMinTouchArea()
    {
        return minTouchArea;
    }

    public final void setMinTouchArea(float minTouchArea)
    {
        if (this.minTouchArea == minTouchArea)
            return;

        this.minTouchArea = minTouchArea;
    }

    /**
     * Returns whether the gesture starts on an axis; for a forwarded event, the decision comes
     * from the master modifier found for the event's source.
     */
    @Override
    public boolean onDown(MotionEvent e)
    {
        final ModifierTouchEventArgs originalEvent = getOriginalTouchEvent();
        final boolean isMaster = originalEvent.isMaster;

        final float touchX = e.getX();
        final float touchY = e.getY();

        // If no master modifier is found for a forwarded event, canTouch is false and the gesture
        // is not taken.
        final AxisDragModifierBase modifier = isMaster
                ? this
                : (AxisDragModifierBase) getMasterModifier(this, originalEvent.source);

        final boolean canTouch = modifier != null && modifier.hitTest(touchX, touchY);
        // A non-master modifier takes the master's half and the first of its own applicable axes
        // instead of running its own hit test.
        if (!isMaster && canTouch)
        {
            secondHalf = modifier.secondHalf;
            currentAxis = (IAxis) getApplicableAxes().iterator().next();
        }

        return canTouch;
    }

    /**
     * Stops at the first axis that contains the touch. Example: a horizontal axis 10 px high with
     * minTouchArea 30 has its top moved up 10 px and its bottom set 30 px below that, so a touch
     * up to 10 px outside the axis still hits.
     */
    private boolean hitTest(float touchX, float touchY)
    {
        final Iterable<IAxis> axes = getApplicableAxes();

        boolean hit = false;

        for (IAxis currentAxis : axes)
        {
            currentAxis.getBoundsRelativeTo(axisBounds, getParentSurface());

            // Only the thickness across the axis is widened: the height of a horizontal axis or
            // the width of a vertical one.
            final boolean isStandardAxis = currentAxis.isHorizontalAxis();
            final float axisHeight = axisBounds.height();
            if (isStandardAxis && axisHeight < minTouchArea)
            {
                axisBounds.top -= (minTouchArea - axisHeight) / 2;
                axisBounds.bottom = axisBounds.top + minTouchArea;
            }
            final float axisWidth = axisBounds.width();
            if (!isStandardAxis && axisWidth < minTouchArea)
            {
                axisBounds.left -= (minTouchArea - axisWidth) / 2;
                axisBounds.right = axisBounds.left + minTouchArea;
            }

            // If no axis is hit, the result is false and currentAxis keeps whatever it held
            // before.
            hit = axisBounds.contains(touchX, touchY);

            if (hit)
            {
                this.currentAxis = currentAxis;
                this.secondHalf = getIsSecondHalf(touchX, touchY, axisBounds, isStandardAxis);
                break;
            }
        }

        return hit;
    }

    /**
     * Clearing the axis ends the drag, so scroll events after the finger lifts are ignored.
     */
    @Override
    protected void onUp(MotionEvent e)
    {
        super.onUp(e);
        currentAxis = null;
    }

    @Override
    protected void onCancel(MotionEvent e)
    {
        super.onCancel(e);
        currentAxis = null;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        if (currentAxis == null)
        {
            return false;
        }

        // The scale or pan runs inside suspendUpdates, and the token is disposed in finally, so it
        // is released even if the range change throws.
        final IDisposable ad = currentAxis.suspendUpdates();

        try
        {
            if (dragMode == AxisDragMode.Scale)
                performScale(distanceX, distanceY, secondHalf, currentAxis);
            else
                performPan(distanceX, distanceY, secondHalf, currentAxis);
        }
        finally
        {
            ad.dispose();
        }
        return true;
    }

    protected abstract void applyScaleToRange(IRange range, float distanceX, float distanceY, boolean secondHalf, IAxis axis);

    protected abstract void performPan(float distanceX, float distanceY, boolean secondHalf, IAxis axis);

    protected abstract Iterable getApplicableAxes();

    /**
     * With AutoRange.Always, the scale is applied to a clone of the visible range, and
     * applyRelativeScaleToRange then writes its result into the range returned by getGrowBy;
     * otherwise the visible range object itself is scaled.
     */
    protected void performScale(float distanceX, float distanceY, boolean secondHalf, IAxis axis)
    {
        if (axis.getAutoRange() == AutoRange.Always)
        {
            final IRange range = RangeFactory.clone(axis.getVisibleRange());
            final IRange originalRange = range;
            applyScaleToRange(range, distanceX, distanceY, secondHalf, axis);
            applyRelativeScaleToRange(axis.getGrowBy(), originalRange, axis);
        }
        else
        {
            final IRange range = axis.getVisibleRange();
            applyScaleToRange(range, distanceX, distanceY, secondHalf, axis);
        }
    }

    /**
     * Turns the scaled range into a min and max written into zoomTo, using the axis's visible
     * range and grow-by; a null grow-by counts as zero growth, so newMin and newMax equal the
     * visible min and max. Example with no grow-by, visible range 0 to 10 and originalRange 2 to
     * 8: min becomes (2 - 0) / (0 - 10) = -0.2 and max becomes (8 - 10) / (10 - 0) = -0.2.
     */
    protected void applyRelativeScaleToRange(IRange zoomTo, IRange originalRange, IAxis axis)
    {
        final double previousZoomMin = originalRange.getMinAsDouble();
        final double previousZoomMax = originalRange.getMaxAsDouble();

        final IRange visibleRange = axis.getVisibleRange();

        final double zoomMin = visibleRange.getMinAsDouble();
        final double zoomMax = visibleRange.getMaxAsDouble();

        double growMin = 0;
        double growMax = 0;

        final IRange growBy = axis.getGrowBy();
        if (growBy != null)
        {
            // Casts getMax and getMin to double, so the grow-by range must hold Double values.
            growMax = (double) growBy.getMax();
            growMin = (double) growBy.getMin();
        }
        final double minGrowth = zoomMin * growMax;
        final double newMin = (zoomMin + minGrowth + zoomMax * growMin) / (growMin + 1 + growMax);
        final double newMax = (zoomMax + zoomMax * growMin + minGrowth) / (growMin + 1 + growMax);

        zoomTo.setMinMaxDouble((previousZoomMin - newMin) / (-newMax + newMin), (previousZoomMax - newMax) / (newMax - newMin));
    }

    /**
     * Returns true unless the touch lies in the left half of a horizontal axis or the top half of
     * a vertical one. Example: with bounds from x 0 to 100, a touch at x 70 is outside 0 to 50, so
     * the result is true.
     */
    protected boolean getIsSecondHalf(float touchX, float touchY, RectF axisBounds, boolean isAxisHorizontal)
    {
        boolean isInBounds;
        if(isAxisHorizontal)
        {
            isInBounds = PointUtil.isInBounds(
                    touchX, touchY,
                    axisBounds.left, axisBounds.top,
                    axisBounds.left + axisBounds.width()/2, axisBounds.bottom
            );
        }
        else
        {
            isInBounds = PointUtil.isInBounds(
                    touchX, touchY,
                    axisBounds.left, axisBounds.top,
                    axisBounds.right, axisBounds.top + axisBounds.height()/2
            );
        }
        return !isInBounds;
    }

    /**
     * Scale sends drags to performScale and Pan sends them to performPan; Scale is the default.
     */
    public enum AxisDragMode
    {
        Scale,
        Pan,
    }
}
