package com.ixvevio.charting.visuals.annotations;

/**
 * Where a label of a line annotation is placed relative to the line, or on the axis. Auto is
 * resolved by the annotation.
 */
public enum LabelPlacement {
    Auto,
    Axis,
    Top,
    Bottom,
    Left,
    Right,
    TopLeft,
    TopRight,
    BottomLeft,
    BottomRight
}
