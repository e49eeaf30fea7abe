/*
 * Names the X series type, adding nothing to IXDataSeriesValues.
 */
package com.ixvevio.charting.model.dataSeries;

public interface IXDataSeries extends IXDataSeriesValues {

}
