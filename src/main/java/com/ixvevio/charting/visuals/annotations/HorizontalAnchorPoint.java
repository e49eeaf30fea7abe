package com.ixvevio.charting.visuals.annotations;

/**
 * Which part of an anchor-point annotation sits on its point horizontally.
 */
public enum HorizontalAnchorPoint {
    Left,
    Center,
    Right
}
