package com.ixvevio.charting.visuals.renderableSeries;

/**
 * The direction in which error bars are drawn.
 */
public enum ErrorDirection {
    Vertical,
    Horizontal
}
