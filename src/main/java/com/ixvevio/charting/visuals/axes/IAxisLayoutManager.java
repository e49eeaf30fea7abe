package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.drawing.common.IAssetManager2D;

/**
 * Sizes an axis from its renderer and title renderer, and splits the axis area between them.
 */
public interface IAxisLayoutManager extends IAttachable
{
    void onAxisLayoutChanged();

    /**
     * Measures both renderers and writes the space the axis needs into axisLayoutState.
     */
    void measure(IAxisRenderer axisRenderer, IAxisTitleRenderer axisTitleRenderer, AxisLayoutState axisLayoutState);

    /**
     * Lays both renderers out inside the current layout rect of the axis.
     */
    void onLayout(IAssetManager2D assetManager, IAxisRenderer axisRenderer, IAxisTitleRenderer axisTitleRenderer);
}
