package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.IAttachable;

/**
 * Places the axes and the series area of a surface.
 */
public interface ILayoutManager extends IAttachable
{
    /**
     * Attaches the axis to the manager's services and files it under its placement.
     */
    void attachAxis(IAxis axis, boolean isXAxis);

    void detachAxis(IAxis axis);

    void onAxisPlacementChanged(IAxis axis, AxisAlignment oldAlignment, boolean oldIsCenter, AxisAlignment newAlignment, boolean newIsCenter);

    /**
     * Lays out the chart for the given size and returns the size of the series area.
     */
    Size onLayoutChart(int chartWidth, int chartHeight);
}
