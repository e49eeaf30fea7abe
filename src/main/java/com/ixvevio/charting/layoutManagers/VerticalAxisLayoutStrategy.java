/*
 * Base class for axes stacked side by side as columns between a top and a bottom edge. Any axis
 * added here is switched to vertical orientation. Subclasses sum axis widths into one side area of
 * ChartLayoutState, then place the axes with one of the two stacking helpers. Both helpers read
 * the layout states that measurement refreshed.
 */
package com.ixvevio.charting.layoutManagers;

import android.widget.LinearLayout;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

import java.util.List;

public abstract class VerticalAxisLayoutStrategy extends AxisLayoutStrategyBase
{
    @Override
    public void addAxis(IAxis axis)
    {
        super.addAxis(axis);
        axis.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Width one axis occupies, counting the extra space on both sides: size 40 with 5 left and 3
     * right needs 48.
     */
    protected static int getRequiredAxisSize(AxisLayoutState axisState)
    {
        return axisState.axisSize + axisState.additionalLeftSize + axisState.additionalRightSize;
    }

    /**
     * Walks right from x, giving each axis a band of left extra, axis and right extra; the axis
     * gets the middle. Example: x=10, size 40, left 5, right 3 gives newX=58 and layoutArea(15,
     * top, 55, bottom), and the next axis starts at 58.
     */
    protected static void layoutFromLeftToRight(int x, int top, int bottom, List axes) {
        for (int i = 0; i < axes.size(); i++) {
            IAxis axis = (IAxis) axes.get(i);
            AxisLayoutState axisLayoutState = axis.getAxisLayoutState();

            final int axisSize = axisLayoutState.axisSize;
            final int leftAdditionalSize = axisLayoutState.additionalLeftSize;
            final int rightAdditionalSize = axisLayoutState.additionalRightSize;

            final int newX = x + axisSize + leftAdditionalSize + rightAdditionalSize;
            axis.layoutArea(x + leftAdditionalSize, top, newX - rightAdditionalSize, bottom);
            x = newX;
        }
    }

    /**
     * Mirror of layoutFromLeftToRight walking left from x. Example: x=100 with the same 40/5/3
     * axis gives newX=52 and layoutArea(57, top, 97, bottom), and the next axis starts at 52.
     */
    protected static void layoutFromRightToLeft(int x, int top, int bottom, List axes) {
        for (int i = 0; i < axes.size(); i++) {
            IAxis axis = (IAxis) axes.get(i);
            AxisLayoutState axisLayoutState = axis.getAxisLayoutState();

            final int axisSize = axisLayoutState.axisSize;
            final int leftAdditionalSize = axisLayoutState.additionalLeftSize;
            final int rightAdditionalSize = axisLayoutState.additionalRightSize;

            final int newX = x - axisSize - leftAdditionalSize - rightAdditionalSize;
            axis.layoutArea(newX + leftAdditionalSize, top, x - rightAdditionalSize, bottom);
            x = newX;
        }
    }

    @Override
    public abstract void measureAxes(int availableWidth, int availableHeight, ChartLayoutState chartLayoutState);

    @Override
    public abstract void layoutAxes(int left, int top, int right, int bottom);


}
