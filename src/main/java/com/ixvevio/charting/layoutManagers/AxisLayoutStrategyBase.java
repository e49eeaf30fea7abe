package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.utility.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for strategies that hold the axes stacked on one side of the chart. The list order is the
 * stacking order used by the layout helpers.
 */
public abstract class AxisLayoutStrategyBase implements IAxisLayoutStrategy {
    protected final List<IAxis> axes = new ArrayList<IAxis>();

    public void addAxis(IAxis axis) {
        ListUtil.safeAdd(this.axes, axis);
    }

    /**
     * Removes the first matching entry. An axis not in the list is ignored.
     */
    public void removeAxis(IAxis axis) {
        this.axes.remove(axis);
    }

    public abstract void layoutAxes(int left, int top, int right, int bottom);

    public abstract void measureAxes(int availableWidth, int availableHeight, ChartLayoutState chartLayoutState);
}
