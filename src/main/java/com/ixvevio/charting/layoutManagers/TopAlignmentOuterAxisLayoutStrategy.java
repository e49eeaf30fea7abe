/*
 * Fills the chart's top outer area with horizontal axes. measureAxes refreshes each axis's
 * measurements and sums the sizes from getRequiredAxisSize into topOuterAreaSize. It also grows
 * the left and right outer areas to the largest extra space any axis needs. layoutAxes hands the
 * left, bottom and right edges to layoutFromBottomToTop, so stacking begins at b.
 */
package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

public class TopAlignmentOuterAxisLayoutStrategy extends HorizontalAxisLayoutStrategy {
  @Override
  public void measureAxes(int availableWidth, int availableHeight, ChartLayoutState chartLayoutState) {
    int requiredSize = 0;

    //  Increase the width/height of the chart layout area so that the axes fit
    for (int i = 0, size = axes.size(); i < size; i++) {
      IAxis axis = axes.get(i);
      axis.updateAxisMeasurements();
      AxisLayoutState axisLayoutState = axis.getAxisLayoutState();

      requiredSize += getRequiredAxisSize(axisLayoutState);
      chartLayoutState.leftOuterAreaSize = Math.max(chartLayoutState.leftOuterAreaSize, axisLayoutState.additionalLeftSize);
      chartLayoutState.rightOuterAreaSize = Math.max(chartLayoutState.rightOuterAreaSize, axisLayoutState.additionalRightSize);
    }

    chartLayoutState.topOuterAreaSize = Math.max(chartLayoutState.topOuterAreaSize, requiredSize);
  }

  @Override
  public void layoutAxes(int l, int t, int r, int b) {
    layoutFromBottomToTop(l, b, r, axes);
  }
}
