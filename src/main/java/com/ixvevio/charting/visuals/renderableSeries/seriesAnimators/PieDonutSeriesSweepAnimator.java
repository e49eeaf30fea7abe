package com.ixvevio.charting.visuals.renderableSeries.seriesAnimators;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.IServiceContainer;

/**
 * The animator for Pie Series and Donut Series. It implements sweep animation, where
 * the series scale is gradually animated from 0 to 1.
 */
public class PieDonutSeriesSweepAnimator implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, ISeriesAnimator {

    /**
     * Set only between attachTo and detach, so null at other times.
     */
    protected IPieRenderableSeries series;

    protected ValueAnimator animator;
    private boolean attached;
    private boolean animating;

    /**
     * Creates an instance of {@link PieDonutSeriesSweepAnimator}.
     */
    public PieDonutSeriesSweepAnimator() {
        // Listeners are registered once here, so every later animate call reuses this animator and
        // its callbacks.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(this);
        animator.addListener(this);
    }

    /**
     * Gets a value that indicates whether the series animation is in progress.
     */
    public final boolean isAnimating() {
        return animating;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // On Android, cancel also triggers onAnimationEnd, so the flag is cleared twice; both
        // paths must leave it false.
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The scale comes straight from the interpolated fraction, from 0 to 1; with a linear
        // interpolator the scale is 0.5 at half the duration.
        final float value = animation.getAnimatedFraction();
        // The animator must be attached first, because series is null before attachTo, and an
        // update then would throw.
        series.setScale(value);
    }

    /**
     * Starts an animation with a linear interpolator and a specified duration.
     *
     * @param animationDurationInMillis the duration of the animation
     */
    public void animate(long animationDurationInMillis) {
        animate(animationDurationInMillis, new LinearInterpolator());
    }

    @Override
    public void animate(long animationDurationInMillis, TimeInterpolator interpolator) {
        // Duration and interpolator are set on the shared animator before start, so each call
        // replaces the previous settings.
        animator.setDuration(animationDurationInMillis);
        animator.setInterpolator(interpolator);
        animator.start();
    }

    @Override
    public void cancelAnimation() {
        animator.cancel();
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        series = services.getService(IPieRenderableSeries.class);
        attached = true;
    }

    @Override
    public void detach() {
        // A sweep still running is ended, so the series keeps its full scale and takes no more
        // updates.
        if (animator.isStarted()) {
            animator.end();
        }
        series = null;
        attached = false;
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }
}
