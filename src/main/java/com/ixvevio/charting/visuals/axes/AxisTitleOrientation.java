package com.ixvevio.charting.visuals.axes;

/**
 * The direction the axis title text runs in. Auto follows the axis: horizontal text for a
 * horizontal axis, vertical text for a vertical one.
 */
public enum AxisTitleOrientation
{
    Auto,
    Horizontal,
    Vertical
}
