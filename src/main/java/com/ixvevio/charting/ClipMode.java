package com.ixvevio.charting;

/**
 * How a scrolled or zoomed visible range is held against the extents of the axis's clip range.
 */
public enum ClipMode {
    None,
    ClipAtMin,
    ClipAtMax,
    ClipAtExtents,
    StretchAtExtents
}
