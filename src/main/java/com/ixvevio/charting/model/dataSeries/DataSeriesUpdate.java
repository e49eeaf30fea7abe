package com.ixvevio.charting.model.dataSeries;

/**
 * Declares no members and cannot be subclassed.
 */
public final class DataSeriesUpdate
{
}
