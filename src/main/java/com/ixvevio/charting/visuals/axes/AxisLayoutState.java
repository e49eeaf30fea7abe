package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.framework.ICleanable;

/**
 * The space an axis needs, in pixels: axisSize across the axis, plus what it sticks out past the
 * chart on each side.
 */
public final class AxisLayoutState implements ICleanable
{
    public int axisSize;

    public int additionalLeftSize;
    public int additionalTopSize;
    public int additionalRightSize;
    public int additionalBottomSize;

    @Override
    public void clear()
    {
        axisSize = 0;
        additionalLeftSize = 0;
        additionalTopSize = 0;
        additionalRightSize = 0;
        additionalBottomSize = 0;
    }
}
