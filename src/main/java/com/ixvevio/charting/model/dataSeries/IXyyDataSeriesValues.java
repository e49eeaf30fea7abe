/*
 * Adds a second Y column, read as a list, to XY values.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISciList;

public interface IXyyDataSeriesValues extends IXyDataSeriesValues {
    ISciList getY1Values();
}
