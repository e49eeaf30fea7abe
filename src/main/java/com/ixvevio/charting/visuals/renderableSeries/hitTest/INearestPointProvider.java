package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.core.framework.IAttachable;

/**
 * Finds the point of the series' render pass data nearest to a touch and records it in the info.
 */
public interface INearestPointProvider extends IAttachable {
    void setNearestHorizontalPointResult(HitTestInfo info, float x, float y);

    void setNearestPoint2D(HitTestInfo info, float x, float y, float hitTestRadius);
}
