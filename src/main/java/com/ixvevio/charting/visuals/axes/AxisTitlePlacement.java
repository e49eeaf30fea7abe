package com.ixvevio.charting.visuals.axes;

/**
 * The side of the axis area the title takes. Auto puts it on the side away from the chart, beyond
 * the tick labels.
 */
public enum AxisTitlePlacement
{
    Auto,
    Left,
    Top,
    Right,
    Bottom
}
