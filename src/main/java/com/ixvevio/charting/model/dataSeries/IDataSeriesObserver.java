/*
 * Receives the changed series and an update type on each change.
 */
package com.ixvevio.charting.model.dataSeries;

public interface IDataSeriesObserver
{
    void onDataSeriesChanged(IDataSeries dataSeries, int dataSeriesUpdate);
}
