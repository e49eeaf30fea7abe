package com.ixvevio.charting;

/**
 * Whether a size is given in pixels or relative to the available space.
 */
public enum SizingMode {
    Absolute,
    Relative
}
