package com.ixvevio.charting.visuals.animations;

import com.ixvevio.core.framework.IAttachable;

/**
 * Changes the render pass data of the series it is attached to while an animation runs, moving
 * it from a start state to the final values as the progress goes from 0 to 1.
 */
public interface IRenderPassDataTransformation extends IAttachable {
    /**
     * Sets the progress of the animation; it is applied on the next {@link #transform()}.
     */
    void setCurrentProgress(float currentProgress);

    void onAnimationStart(float startValue);

    void onAnimationEnd();

    /**
     * Applies the current progress to the render pass data; called by the series before drawing.
     */
    void transform();

    /**
     * Called by the series after its render pass data was rebuilt.
     */
    void onRenderPassDataChanged();
}
