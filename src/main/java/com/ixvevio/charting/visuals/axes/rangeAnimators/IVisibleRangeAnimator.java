package com.ixvevio.charting.visuals.axes.rangeAnimators;

import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.data.model.IRange;

/**
 * Animates the visible range of the axis it is attached to.
 */
public interface IVisibleRangeAnimator extends IAttachable
{
    boolean isAnimating();

    /**
     * Moves the visible range from where it is now to range over duration milliseconds.
     */
    void animate(IRange range, long duration);

    void cancelAnimation();
}
