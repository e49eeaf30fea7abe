package com.ixvevio.charting.visuals.annotations;

/**
 * Which part of an anchor-point annotation sits on its point vertically.
 */
public enum VerticalAnchorPoint {
    Top,
    Center,
    Bottom
}
