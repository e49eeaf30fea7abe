package com.ixvevio.charting.model.dataSeries;

/**
 * The kind of data a series holds.
 */
public enum DataSeriesType
{
    Xy,
    Xyy,
    Xyz,
    Hl,
    Ohlc,
    Heatmap
}
