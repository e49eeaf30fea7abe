package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

/**
 * Something that shows the result of a hit test on its series.
 */
public interface IHitTestInfoUpdatable {
    void update(HitTestInfo hitTestInfo, boolean interpolate);

    IRenderableSeries getRenderableSeries();

    void clear();
}
