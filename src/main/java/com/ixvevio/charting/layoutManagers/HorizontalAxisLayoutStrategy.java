package com.ixvevio.charting.layoutManagers;

import android.widget.LinearLayout;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

import java.util.List;

public abstract class HorizontalAxisLayoutStrategy extends AxisLayoutStrategyBase {
    /**
     * Every axis placed by a horizontal strategy gets LinearLayout.HORIZONTAL orientation, whatever side it is on.
     */
    public void addAxis(IAxis axis) {
        super.addAxis(axis);
        axis.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Vertical space one axis takes: its padding above and below plus its depth.
     */
    protected static int getRequiredAxisSize(AxisLayoutState layout) {
        return (layout.additionalTopSize + layout.axisSize) + layout.additionalBottomSize;
    }

    /**
     * Stacks axes downward from availableTop. Example: start 500, depth 30, top pad 2, bottom pad
     * 3. The axis gets 502..532 and the next axis starts at 535.
     */
    protected static void layoutFromTopToBottom(int availableLeft, int availableTop, int availableRight, List list) {
        int count = list.size();
        int offset = availableTop;
        for (int i = 0; i < count; i++) {
            IAxis axis = (IAxis) list.get(i);
            AxisLayoutState layout = axis.getAxisLayoutState();
            int axisDepth = layout.axisSize;
            int topPadding = layout.additionalTopSize;
            // The offset terms cancel, so this is depth plus both paddings.
            int deltaCoordinate = (((axisDepth + offset) + layout.additionalBottomSize) + topPadding) - offset;
            axis.layoutArea(availableLeft, offset + topPadding, availableRight, (availableTop - layout.additionalBottomSize) + deltaCoordinate);
            availableTop += deltaCoordinate;
            offset = availableTop;
        }
    }

    /**
     * Stacks axes upward from availableBottom. Example: start 500, depth 30, top pad 2, bottom pad
     * 3. The axis gets 467..497 and the next axis starts at 465.
     */
    protected static void layoutFromBottomToTop(int availableLeft, int availableBottom, int availableRight, List list) {
        int count = list.size();
        int offset = availableBottom;
        for (int i = 0; i < count; i++) {
            IAxis axis = (IAxis) list.get(i);
            AxisLayoutState layout = axis.getAxisLayoutState();
            int axisDepth = layout.axisSize;
            int topPadding = layout.additionalTopSize;
            int bottomPadding = layout.additionalBottomSize;
            int nextOffset = offset - axisDepth - bottomPadding - topPadding;
            axis.layoutArea(availableLeft, topPadding + nextOffset, availableRight, offset - bottomPadding);
            offset = nextOffset;
        }
    }

    public abstract void layoutAxes(int left, int top, int right, int bottom);

    public abstract void measureAxes(int availableWidth, int availableHeight, ChartLayoutState chartLayoutState);
}
