package com.ixvevio.charting.visuals.axes.rangeCalculators;

import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.data.model.IRange;

import java.util.Map;

/**
 * {@link IRangeCalculationHelper} is responsible for calculation of various ranges for the axis.
 *
 * <p/>This facility is used to understand the data bounds and allows to perform fit to data ops, calculate the rendering range of the chart etc.
 *
 * <p/>Strongly-typed versions of this interface exist - see {@link DateRangeCalculationHelper} and {@link NumericRangeCalculationHelper}.
 */
public interface IRangeCalculationHelper extends IAttachable
{
    /**
     * Gets a range that can be used to establish the min-max of the axis that wraps all the data at all times.
     *
     * @return an {@link IRange} that can be used to establish the min-max of the axis that wraps all the data.
     *
     * @param forceUpdate indicates that range must be computed regardless of last-call.
     */
    IRange getMaximumRange(boolean forceUpdate);

    /**
     * Gets an extent of combined data range in dataSeries units.
     *
     * @return an {@link IRange} which encompasses all dataSeries.
     *
     * @param forceUpdate indicates that range must be computed regardless of last-call.
     */
    IRange getDataRange(boolean forceUpdate);

    /**
     * Indicates that data main range must be re-evaluated.
     */
    void onDataRangeChanged();

    /**
     * Gets a range that can be used to establish the min-max of the axis that wraps all the data that is visible at a current
     * zoom state. This changes if the x-axis is scrolled / zoomed.
     *
     * @return an {@link IRange} that can be used to establish the min-max of the axis that wraps all the data that is visible at a current
     * zoom state
     *
     * @param renderableSeriesCalculatorMap optional map of {@link ICoordinateCalculator}s used for transformations of X axis values into Cx units.
     */
    IRange getWindowedYRange(Map renderableSeriesCalculatorMap);
}
