package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IDrawable;

/**
 * One part of an axis renderer (ticks or tick labels). measure sets the size it needs across the
 * axis, arrange places its content in a rect of the given size, and onDraw draws it with the
 * rect's top-left corner as the origin.
 */
abstract class AxisRendererComponent extends DisposableBase implements IDrawable
{
    private int measuredWidth;
    private int measuredHeight;

    public abstract void measure(IAxis axis);

    public abstract void arrange(int width, int height, IAxis axis);

    protected final void setMeasuredDimensions(int measuredWidth, int measuredHeight)
    {
        this.measuredWidth = measuredWidth;
        this.measuredHeight = measuredHeight;
    }

    public final int getMeasuredWidth()
    {
        return measuredWidth;
    }

    public final int getMeasuredHeight()
    {
        return measuredHeight;
    }
}
