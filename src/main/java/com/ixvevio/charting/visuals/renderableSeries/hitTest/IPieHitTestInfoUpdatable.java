package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;

/**
 * Something that shows the result of a hit test on its pie or donut series.
 */
public interface IPieHitTestInfoUpdatable {
    void update(PieHitTestInfo hitTestInfo);

    IPieRenderableSeries getRenderableSeries();

    void clear();
}
