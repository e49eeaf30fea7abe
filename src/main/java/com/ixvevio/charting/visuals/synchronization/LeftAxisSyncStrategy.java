/*
 * Measures a surface's left outer axis area exactly as its base strategy does, then shares the
 * result with its IxveVioVerticalGroup. This way every grouped surface uses the widest left area.
 */
package com.ixvevio.charting.visuals.synchronization;

import com.ixvevio.charting.layoutManagers.ChartLayoutState;
import com.ixvevio.charting.layoutManagers.LeftAlignmentOuterAxisLayoutStrategy;

class LeftAxisSyncStrategy extends LeftAlignmentOuterAxisLayoutStrategy {
    final IxveVioVerticalGroup group;
    int leftAreaWidth;

    LeftAxisSyncStrategy(IxveVioVerticalGroup group){
        super();
        this.group = group;
    }

    @Override
    public void measureAxes(int availableWidth, int availableHeight, ChartLayoutState chartLayoutState) {
        super.measureAxes(availableWidth, availableHeight, chartLayoutState);

        // The natural width is reported before widening, so the group maximum follows what
        // surfaces really need. For example, natural 40 against a group maximum of 55 is widened
        // to 55, and leftAreaWidth records 55.
        group.updateLeftWidth(this, chartLayoutState.leftOuterAreaSize);
        chartLayoutState.leftOuterAreaSize = Math.max(chartLayoutState.leftOuterAreaSize, group.maxLeftWidth);
        leftAreaWidth = chartLayoutState.leftOuterAreaSize;
    }
}
