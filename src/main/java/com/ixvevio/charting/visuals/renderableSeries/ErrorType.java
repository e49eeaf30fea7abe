package com.ixvevio.charting.visuals.renderableSeries;

/**
 * Whether an error is a fraction of the value (Relative) or in data units (Absolute).
 */
public enum ErrorType {
    Relative,
    Absolute
}
