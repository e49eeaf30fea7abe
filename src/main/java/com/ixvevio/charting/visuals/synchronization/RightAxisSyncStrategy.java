/*
 * Measures a surface's right outer axis area exactly as its base strategy does, then shares the
 * result with its IxveVioVerticalGroup. This way every grouped surface uses the widest right area.
 */
package com.ixvevio.charting.visuals.synchronization;

import com.ixvevio.charting.layoutManagers.ChartLayoutState;
import com.ixvevio.charting.layoutManagers.RightAlignmentOuterAxisLayoutStrategy;

class RightAxisSyncStrategy extends RightAlignmentOuterAxisLayoutStrategy {
    final IxveVioVerticalGroup group;
    int rightAreaWidth;

    RightAxisSyncStrategy(IxveVioVerticalGroup group){
        super();
        this.group = group;
    }

    @Override
    public void measureAxes(int availableWidth, int availableHeight, ChartLayoutState chartLayoutState) {
        super.measureAxes(availableWidth, availableHeight, chartLayoutState);

        // The natural width is reported before widening, so the group maximum follows real needs.
        // For example, natural 30 against a maximum of 48 yields 48, which rightAreaWidth keeps
        // for the invalidation check.
        group.updateRightWidth(this, chartLayoutState.rightOuterAreaSize);
        chartLayoutState.rightOuterAreaSize = Math.max(chartLayoutState.rightOuterAreaSize, group.maxRightWidth);
        rightAreaWidth = chartLayoutState.rightOuterAreaSize;
    }
}
