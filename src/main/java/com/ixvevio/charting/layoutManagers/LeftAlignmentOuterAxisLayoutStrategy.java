/*
 * Fills the chart's left outer area with vertical axes. measureAxes refreshes each axis's
 * measurements and adds their full widths into leftOuterAreaSize. It also grows the top and bottom
 * outer areas to the largest extra space any axis needs. layoutAxes then places the axes from the
 * state measureAxes refreshed, starting at the right edge r and moving left.
 */
package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

public class LeftAlignmentOuterAxisLayoutStrategy extends VerticalAxisLayoutStrategy {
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
    // Math.max keeps a larger value already in the state, so the area only ever grows here.
    chartLayoutState.leftOuterAreaSize = Math.max(chartLayoutState.leftOuterAreaSize, requiredSize);
  }

  @Override
  public void layoutAxes(int l, int t, int r, int b) {
    layoutFromRightToLeft(r, t, b, axes);
  }
}
