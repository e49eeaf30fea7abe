package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

public class LeftAlignmentInnerAxisLayoutStrategy extends VerticalAxisLayoutStrategy {
    /**
     * Vertical counterpart of the bottom strategies. Widths add up, and top and bottom overhangs
     * take the maximum into the outer areas.
     */
    public void measureAxes(int availableWidth, int availableHeight, ChartLayoutState layoutState) {
        int size = this.axes.size();
        int requiredSize = 0;
        for (int i = 0; i < size; i++) {
            IAxis axis = this.axes.get(i);
            axis.updateAxisMeasurements();
            AxisLayoutState layout = axis.getAxisLayoutState();
            requiredSize += VerticalAxisLayoutStrategy.getRequiredAxisSize(layout);
            layoutState.topOuterAreaSize = Math.max(layoutState.topOuterAreaSize, layout.additionalTopSize);
            layoutState.bottomOuterAreaSize = Math.max(layoutState.bottomOuterAreaSize, layout.additionalBottomSize);
        }
        // Uses max so that a value already raised earlier in this pass is not lowered.
        layoutState.leftInnerAreaSize = Math.max(layoutState.leftInnerAreaSize, requiredSize);
    }

    /**
     * availableLeft is the plot's left edge. Axes stack rightward into the plot from there;
     * availableRight is not used.
     */
    public void layoutAxes(int availableLeft, int availableTop, int availableRight, int availableBottom) {
        VerticalAxisLayoutStrategy.layoutFromLeftToRight(availableLeft, availableTop, availableBottom, this.axes);
    }
}
