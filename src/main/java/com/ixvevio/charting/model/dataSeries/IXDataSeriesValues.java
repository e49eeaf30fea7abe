/*
 * Gives read access to a series' X column as a smart list.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISmartList;

public interface IXDataSeriesValues extends IDataSeries {

    ISmartList getXValues();
}
