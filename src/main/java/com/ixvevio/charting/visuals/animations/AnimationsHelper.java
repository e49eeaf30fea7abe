/*
 * Builds Android ValueAnimator instances that animate a renderable series, either by driving a
 * render pass data transformation or by fading the series in. In the transformation animator, the
 * start listener installs the transformation on the series and seeds it with the first value. Each
 * update pushes the animated value into the transformation and invalidates the series. End or
 * cancel runs the transformation's end hook and then removes it from the series. The opacity
 * animator writes each animated value straight into the series opacity.
 */
package com.ixvevio.charting.visuals.animations;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

/**
 * Factory methods for render pass data and opacity animators.
 */
public class AnimationsHelper {

    /**
     * Creates an animator which drives the specified transformation of the series.
     */
    public static Animator createAnimator(final IRenderableSeries series,
                                          final IRenderPassDataTransformation transformation,
                                          long duration, long startDelay,
                                          TimeInterpolator interpolator,
                                          TypeEvaluator evaluator,
                                          final float... values) {
        // The values array must hold at least one entry, because the start listener reads
        // values[0] as the initial progress.
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // This only stores the progress; invalidating the series afterwards is what gets
                // the new progress drawn.
                transformation.setCurrentProgress(value);
                series.invalidateElement();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The transformation is installed before onAnimationStart, so it is already in
                // place when the first progress is applied.
                series.setRenderPassDataTransformation(transformation);
                transformation.onAnimationStart(values[0]);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                endAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                endAnimation();
            }

            // End and cancel share this step, so the series is left without a transformation
            // however the animation stops.
            private void endAnimation() {
                transformation.onAnimationEnd();
                series.setRenderPassDataTransformation(null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(interpolator);
        animator.setEvaluator(evaluator);
        return animator;
    }

    /**
     * Creates an animator which changes the opacity of the series from 0 to 1.
     */
    public static Animator createOpacityAnimator(final IRenderableSeries series,
                                                 long duration,
                                                 long startDelay,
                                                 TimeInterpolator interpolator,
                                                 TypeEvaluator evaluator, float... values) {
        // The range is always 0 to 1, so the series fades in from fully transparent to fully
        // opaque.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(interpolator);
        animator.setEvaluator(evaluator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                series.setOpacity(value);
            }
        });

        return animator;
    }

}
