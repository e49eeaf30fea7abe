/*
 * Adds a Y column, read as a list, to X series values.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISciList;

public interface IXyDataSeriesValues extends IXDataSeriesValues {
    ISciList getYValues();
}
