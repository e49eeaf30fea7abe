package com.ixvevio.charting.viewportManagers;

import com.ixvevio.charting.visuals.axes.IAxis;

/**
 * The viewport manager a surface starts with: auto-ranging sets an X axis to its maximum range and a
 * Y axis to the range of the data within the current X visible ranges, and the axes need no further
 * transforms.
 */
public class DefaultViewportManager extends ViewportManagerBase {

    @Override
    protected void onApplyAutoRange(IAxis axis) {
        axis.animateVisibleRangeTo(axis.isXAxis() ? axis.getMaximumRange() : axis.getWindowedYRange(null), 0);
    }

    @Override
    protected void onUpdateXAxis(IAxis axis) {
    }

    @Override
    protected void onUpdateYAxis(IAxis axis) {
    }
}
