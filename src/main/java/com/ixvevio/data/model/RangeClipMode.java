package com.ixvevio.data.model;

/**
 * Which ends of a range clipTo moves.
 */
public enum RangeClipMode {
    MinMax, Min, Max
}
