package com.ixvevio.charting;

/**
 * The range a ClipMode clips against.
 */
public enum ClipModeTarget {
    MaximumRange,
    DataRange,
    VisibleRangeLimit
}
