package com.ixvevio.charting.visuals.renderableSeries.seriesAnimators;

import android.animation.TimeInterpolator;

import com.ixvevio.core.framework.IAttachable;

/**
 * Interface that defines animator that can animate series on chart.
 */
public interface ISeriesAnimator extends IAttachable {

    /**
     * Method that is called in order to start animation.
     *
     * @param animationDurationInMillis animation duration in milliseconds.
     * @param interpolator              interpolator implementation that will be used for this animation.
     */
    void animate(long animationDurationInMillis, TimeInterpolator interpolator);

    /**
     * Method is called when animation should be canceled before it finishes.
     */
    void cancelAnimation();
}
