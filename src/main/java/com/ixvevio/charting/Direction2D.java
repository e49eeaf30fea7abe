package com.ixvevio.charting;

/**
 * The directions a modifier or annotation acts in.
 */
public enum Direction2D {
    XDirection,
    YDirection,
    XyDirection
}
