/*
 * Names the XYY series type, joining the X series and XYY values interfaces.
 */
package com.ixvevio.charting.model.dataSeries;

public interface IXyyDataSeries extends IXDataSeries, IXyyDataSeriesValues {

}
