package com.ixvevio.charting.modifiers;

/**
 * The corner of the touch point where a tooltip is shown.
 */
public enum TooltipPosition {
    TopLeft,
    TopRight,
    BottomLeft,
    BottomRight,
}
