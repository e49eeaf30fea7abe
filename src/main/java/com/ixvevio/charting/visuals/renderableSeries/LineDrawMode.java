package com.ixvevio.charting.visuals.renderableSeries;

/**
 * How NaN values in the data are drawn: as gaps in the line, or closed over.
 */
public enum LineDrawMode {
    Gaps,
    ClosedLines
}
