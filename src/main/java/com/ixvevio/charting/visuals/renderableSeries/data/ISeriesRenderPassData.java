/*
 * Contract for per-series render data filled between two calls: onBeginDataUpdate receives the X
 * and Y coordinate calculators and the viewport size, and onEndDataUpdate receives whether the X
 * data is sorted ascending and evenly spaced. isValidForUpdate lets a caller check a data series
 * against the calculators before starting. The getters expose what the last update stored.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.ICleanable;
import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.data.model.IDataDistributionProvider;

public interface ISeriesRenderPassData extends ICleanable, IDisposable, IDataDistributionProvider
{
    boolean isValid();
    boolean isValidForUpdate(IDataSeries dataSeries, ICoordinateCalculator xCoordCalc, ICoordinateCalculator yCoordCalc);

    IReadWriteLock getLock();
    boolean isVerticalChart();
    ICoordinateCalculator getXCoordinateCalculator();
    Size getViewportSize();
    ICoordinateCalculator getYCoordinateCalculator();

    void onBeginDataUpdate(ICoordinateCalculator xCalc, ICoordinateCalculator yCalc, Size viewPortSize);
    void onEndDataUpdate(boolean isXSortedAscending, boolean isXEvenlySpaced);
}
