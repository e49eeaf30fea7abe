/*
 * Fills the chart's right outer area with vertical axes. measureAxes refreshes each axis's
 * measurements, sums their full widths into rightOuterAreaSize and grows the top and bottom outer
 * areas to the largest extra space any axis needs. layoutAxes stacks the measured axes from the
 * left edge l rightwards, so the first axis is nearest that edge.
 */
package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

public class RightAlignmentOuterAxisLayoutStrategy extends VerticalAxisLayoutStrategy {
  @Override
  public void measureAxes(int availableWidth, int availableHeight, ChartLayoutState chartLayoutState) {
    int requiredSize = 0;

    //  Increase the width/height of the chart layout area so that the axes fit
    for (int i = 0, size = axes.size(); i < size; i++) {
      IAxis axis = axes.get(i);
      axis.updateAxisMeasurements();
      AxisLayoutState axisLayoutState = axis.getAxisLayoutState();

      requiredSize += getRequiredAxisSize(axisLayoutState);
      chartLayoutState.topOuterAreaSize = Math.max(chartLayoutState.topOuterAreaSize, axisLayoutState.additionalTopSize);
      chartLayoutState.bottomOuterAreaSize = Math.max(chartLayoutState.bottomOuterAreaSize, axisLayoutState.additionalBottomSize);
    }
    chartLayoutState.rightOuterAreaSize = Math.max(chartLayoutState.rightOuterAreaSize, requiredSize);
  }

  @Override
  public void layoutAxes(int l, int t, int r, int b) {
    layoutFromLeftToRight(l, t, b, axes);
  }
}
