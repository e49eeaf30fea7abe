/*
 * Names the XYZ series type, joining the X series and XYZ values interfaces.
 */
package com.ixvevio.charting.model.dataSeries;

public interface IXyzDataSeries extends IXDataSeries, IXyzDataSeriesValues {

}
