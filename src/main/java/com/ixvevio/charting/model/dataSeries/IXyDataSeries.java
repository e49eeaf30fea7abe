/*
 * An XY series type that can also append one x, y pair.
 */
package com.ixvevio.charting.model.dataSeries;

public interface IXyDataSeries extends IXDataSeries, IXyDataSeriesValues {
    public void append(Comparable x, Comparable y);
}
