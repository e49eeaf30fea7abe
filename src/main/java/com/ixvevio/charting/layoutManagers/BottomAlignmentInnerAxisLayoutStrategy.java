package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

public class BottomAlignmentInnerAxisLayoutStrategy extends HorizontalAxisLayoutStrategy {
    /**
     * Axes stack, so their depths add up. Side overhangs only need room for the widest, so they
     * take the maximum.
     */
    public void measureAxes(int availableWidth, int availableHeight, ChartLayoutState layoutState) {
        int size = this.axes.size();
        int requiredSize = 0;
        for (int i = 0; i < size; i++) {
            IAxis axis = this.axes.get(i);
            axis.updateAxisMeasurements();
            AxisLayoutState layout = axis.getAxisLayoutState();
            requiredSize += HorizontalAxisLayoutStrategy.getRequiredAxisSize(layout);
            // A horizontal axis can stick out past the plot on the left or right, so the outer
            // side areas are widened to fit it.
            layoutState.leftOuterAreaSize = Math.max(layoutState.leftOuterAreaSize, layout.additionalLeftSize);
            layoutState.rightOuterAreaSize = Math.max(layoutState.rightOuterAreaSize, layout.additionalRightSize);
        }
        // Uses max so that a value already raised by another strategy in this pass is not lowered.
        layoutState.bottomInnerAreaSize = Math.max(layoutState.bottomInnerAreaSize, requiredSize);
    }

    /**
     * Bottom edge of the inner area, which is the plot's bottom. The first axis is placed there,
     * and later ones stack upwards; availableTop is not used.
     */
    public void layoutAxes(int availableLeft, int availableTop, int availableRight, int availableBottom) {
        HorizontalAxisLayoutStrategy.layoutFromBottomToTop(availableLeft, availableBottom, availableRight, this.axes);
    }
}
