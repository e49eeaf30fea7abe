package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

public class BottomAlignmentOuterAxisLayoutStrategy extends HorizontalAxisLayoutStrategy {
    /**
     * Same measuring as the inner variant, but the total is reserved outside the plot, in the
     * bottom outer area.
     */
    public void measureAxes(int availableWidth, int availableHeight, ChartLayoutState layoutState) {
        int size = this.axes.size();
        int requiredSize = 0;
        for (int i = 0; i < size; i++) {
            IAxis axis = this.axes.get(i);
            axis.updateAxisMeasurements();
            AxisLayoutState layout = axis.getAxisLayoutState();
            requiredSize += HorizontalAxisLayoutStrategy.getRequiredAxisSize(layout);
            layoutState.leftOuterAreaSize = Math.max(layoutState.leftOuterAreaSize, layout.additionalLeftSize);
            layoutState.rightOuterAreaSize = Math.max(layoutState.rightOuterAreaSize, layout.additionalRightSize);
        }
        layoutState.bottomOuterAreaSize = Math.max(layoutState.bottomOuterAreaSize, requiredSize);
    }

    /**
     * availableTop is the plot's bottom edge. The first axis sits against the plot, and later ones
     * stack downwards away from it.
     */
    public void layoutAxes(int availableLeft, int availableTop, int availableRight, int availableBottom) {
        HorizontalAxisLayoutStrategy.layoutFromTopToBottom(availableLeft, availableTop, availableRight, this.axes);
    }
}
