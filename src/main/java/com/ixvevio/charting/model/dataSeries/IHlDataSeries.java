package com.ixvevio.charting.model.dataSeries;

/**
 * Interface to an HL data series with High and Low values.
 */
public interface IHlDataSeries extends IHlDataSeriesValues, IXDataSeries
{
}
