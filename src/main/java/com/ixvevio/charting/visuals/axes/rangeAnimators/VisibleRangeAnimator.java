/*
 * Moves an axis's visible range from its current extent to a target extent by driving one 0-to-1
 * ValueAnimator and listening to its own frames and lifecycle. animate records the start and end,
 * sets the duration and starts the animator. Each frame sets a linearly interpolated range, and
 * onAnimationEnd applies the stored end-points with the forced setter. attachTo must come before
 * animate, since the axis is taken from the service container; detach cancels the animator before
 * dropping the axis.
 */
package com.ixvevio.charting.visuals.axes.rangeAnimators;

import android.animation.Animator;
import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.data.model.IRange;

/**
 * Standard implementation of {@link IVisibleRangeAnimator} which animates both end-points of the axis-range.
 *
 * <p/>Animation is implemented using linear interpolation of range-extrema.
 *
 * <p/>User-specified input duration is used to animate from start to end in that precise amount of time. Start and end are defined via {@link #animate(IRange, long)} call.
 */
public class VisibleRangeAnimator implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, IVisibleRangeAnimator
{
    protected IAxisCore axis;

    /**
     * Running from 0 to 1 lets the animated fraction serve directly as the interpolation weight;
     * every animate call reuses this one instance.
     */
    protected final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    private double startMin;
    private double startMax;

    private double endMin;
    private double endMax;

    private boolean attached;
    private boolean animating;

    public VisibleRangeAnimator()
    {
        animator.addUpdateListener(this);
        animator.addListener(this);
    }

    @Override
    public final boolean isAnimating()
    {
        return animating;
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
        animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        animating = false;
        // Sets the stored target rather than relying on the last interpolated frame, so the range
        // finishes on the exact end-points.
        axis.getVisibleRange().setMinMaxDoubleForced(endMin, endMax);
    }

    @Override
    public void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
        animating = false;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        final float fraction = valueAnimator.getAnimatedFraction();

        double diffMin = endMin - startMin;
        double diffMax = endMax - startMax;

        // Starting at [0, 10] and ending at [10, 30], the diffs are 10 and 20, so fraction 0.25
        // gives [2.5, 15].
        double newMin = startMin + diffMin * fraction;
        double newMax = startMax + diffMax * fraction;

        axis.getVisibleRange().setMinMaxDouble(newMin, newMax);
    }

    @Override
    public void animate(IRange range, long duration)
    {
        IRange visibleRange = axis.getVisibleRange();
        startMin = visibleRange.getMinAsDouble();
        startMax = visibleRange.getMaxAsDouble();

        endMin = range.getMinAsDouble();
        endMax = range.getMaxAsDouble();

        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public void cancelAnimation()
    {
        animator.cancel();
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
        axis = services.getService(IAxis.class);
        attached = true;
    }

    @Override
    public void detach()
    {
        // Cancelled before axis is cleared, because the listener callbacks read axis.
        animator.cancel();
        axis = null;
        attached = false;
    }

    @Override
    public final boolean isAttached()
    {
        return attached;
    }
}
