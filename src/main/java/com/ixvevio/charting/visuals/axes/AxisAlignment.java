package com.ixvevio.charting.visuals.axes;

/**
 * The side of the chart an axis is placed on. Auto puts X axes at the bottom and Y axes on the
 * right.
 */
public enum AxisAlignment
{
    Auto,
    Left,
    Top,
    Right,
    Bottom
}
