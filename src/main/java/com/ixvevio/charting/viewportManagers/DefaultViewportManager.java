package com.ixvevio.charting.viewportManagers;

import com.ixvevio.charting.visuals.axes.IAxis;

/**
 * The viewport manager a surface starts with: auto-ranging sets the axis to its maximum range, and
 * the axes need no further transforms.
 */
public class DefaultViewportManager extends ViewportManagerBase {

    @Override
    protected void onApplyAutoRange(IAxis axis) {
        axis.animateVisibleRangeTo(axis.getMaximumRange(), 0);
    }

    @Override
    protected void onUpdateXAxis(IAxis axis) {
    }

    @Override
    protected void onUpdateYAxis(IAxis axis) {
    }
}
