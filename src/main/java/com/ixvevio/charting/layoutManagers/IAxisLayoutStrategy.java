package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.IAxis;

/**
 * Measures and lays out the axes on one side of the chart, inside or outside the series area.
 */
public interface IAxisLayoutStrategy
{
    void addAxis(IAxis axis);

    void removeAxis(IAxis axis);

    /**
     * Raises the area sizes in chartLayoutState to fit the axes.
     */
    void measureAxes(int availableWidth, int availableHeight, ChartLayoutState chartLayoutState);

    void layoutAxes(int left, int top, int right, int bottom);
}
