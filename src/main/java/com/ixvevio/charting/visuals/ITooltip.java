package com.ixvevio.charting.visuals;

import com.ixvevio.core.framework.IViewContainer;

/**
 * A tooltip view that can be placed into and removed from a view container.
 */
public interface ITooltip {
    void clear();

    void placeInto(IViewContainer viewContainer);

    void removeFrom(IViewContainer viewContainer);
}
