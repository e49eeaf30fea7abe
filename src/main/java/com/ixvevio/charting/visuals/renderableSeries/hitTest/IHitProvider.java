package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.core.framework.IAttachable;

/**
 * Decides whether the nearest point found for a touch is hit, filling isHit and
 * isWithinDataBounds of the given info.
 */
public interface IHitProvider extends IAttachable {
    void update2D(HitTestInfo info);

    void updateVertical(HitTestInfo info);
}
