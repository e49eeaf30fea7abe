package com.ixvevio.charting.visuals.axes;

/**
 * When the viewport manager fits an axis to its data: once (while the axis has no valid or only
 * its default visible range), on every render pass, or never.
 */
public enum AutoRange
{
    Once,
    Always,
    Never
}
