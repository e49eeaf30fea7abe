/*
 * Adds a Z column, read as a list, to XY series values.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISciList;

public interface IXyzDataSeriesValues extends IXyDataSeriesValues {

    ISciList getZValues();
}
