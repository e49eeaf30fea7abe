package com.ixvevio.charting.modifiers;

/**
 * Where a marker appears around the touch point.
 */
public enum Placement {
    Left,
    Right,
    Top,
    Bottom,
    TopLeft,
    TopRight,
    BottomLeft,
    BottomRight,
}
