package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.core.framework.IAttachable;

/**
 * Finds the pie or donut segment under a touch point.
 */
public interface IPieChartHitProvider extends IAttachable {
    void update(PieHitTestInfo info, float x, float y);
}
