package com.ixvevio.charting.model.dataSeries;

/** Interface to an OHLC data series with Open, High, Low and Close values.
*/
public interface IOhlcDataSeries extends IOhlcDataSeriesValues, IXDataSeries
{
}
