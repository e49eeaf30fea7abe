package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISciList;

/**
 * Specifies the values of an HL data series.
 */
public interface IHlDataSeriesValues extends IXyDataSeriesValues
{
    /**
     * Gets the values of the High column
     */
    ISciList getHighValues();

    /**
     * Gets the values of the Low column
     */
    ISciList getLowValues();
}
