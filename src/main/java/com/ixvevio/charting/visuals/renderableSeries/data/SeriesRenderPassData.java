/*
 * Base for per-series render data. onBeginDataUpdate records the calculators and viewport;
 * onEndDataUpdate then stores the sortedness flags, decides validity and, if valid, asks the
 * subclass to fill its coordinates through updateCoords. isValidForUpdate fills xPointRange from
 * the data series before the update, and subclasses can read that range. onBeginDataUpdate must
 * come before onEndDataUpdate, because the latter dereferences both calculators. clear and dispose
 * drop the calculators and mark the data invalid.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.data.model.IndexRange;

public abstract class SeriesRenderPassData extends DisposableBase implements ISeriesRenderPassData
{
    protected final IReadWriteLock lock = new ReadWriteLock();

    /**
     * Index range of the data points covered by the X calculator, written in place by
     * isValidForUpdate and set to -1..-1 on clear or dispose.
     */
    public final IndexRange xPointRange;

    private boolean valid;
    private boolean coordinatesSortedAscending;
    private boolean dataSortedAscending;
    private boolean dataEvenlySpaced;

    protected Size viewportSize;
    protected ICoordinateCalculator xCoordCalc;
    protected ICoordinateCalculator yCoordCalc;

    public SeriesRenderPassData()
    {
        xPointRange = new IndexRange();
    }

    @Override
    public final IReadWriteLock getLock()
    {
        return lock;
    }

    @Override
    public final ICoordinateCalculator getYCoordinateCalculator()
    {
        return yCoordCalc;
    }

    @Override
    public final ICoordinateCalculator getXCoordinateCalculator()
    {
        return xCoordCalc;
    }

    @Override
    public final Size getViewportSize()
    {
        return viewportSize;
    }

    @Override
    public final boolean isDataSortedAscending()
    {
        return dataSortedAscending;
    }

    @Override
    public final boolean isDataEvenlySpaced()
    {
        return dataEvenlySpaced;
    }

    public final boolean isCoordinatesSortedAscending()
    {
        return coordinatesSortedAscending;
    }

    @Override
    public final boolean isVerticalChart()
    {
        // Needs the X calculator from onBeginDataUpdate; an X axis that is not horizontal means
        // the chart is vertical.
        return !xCoordCalc.isHorizontalAxisCalculator();
    }

    @Override
    public boolean isValid()
    {
        return valid;
    }

    @Override
    public boolean isValidForUpdate(IDataSeries dataSeries, ICoordinateCalculator xCoordCalc, ICoordinateCalculator yCoordCalc)
    {
        // Writes into the reused xPointRange rather than allocating a new range; the result
        // depends only on whether that range ended up defined.
        dataSeries.getIndicesXRange(xPointRange, xCoordCalc);
        return xPointRange.getIsDefined();
    }

    @Override
    public void onBeginDataUpdate(ICoordinateCalculator xCalc, ICoordinateCalculator yCalc, Size viewPortSize)
    {
        xCoordCalc = xCalc;
        yCoordCalc = yCalc;
        viewportSize = viewPortSize;
    }

    @Override
    public void onEndDataUpdate(boolean isXSortedAscending, boolean isXEvenlySpaced)
    {
        dataSortedAscending = isXSortedAscending;
        dataEvenlySpaced = isXEvenlySpaced;
        // Coordinates ascend only if the data ascends and the X calculator does not flip
        // coordinates, so sorted data on a flipped axis gives false.
        coordinatesSortedAscending = isXSortedAscending && !xCoordCalc.hasFlippedCoordinates();

        int pointsCount = pointsCount();

        // Needs at least one point and more than one pixel along both viewport dimensions; a
        // series with zero points, or a viewport 1 pixel wide, leaves valid false and skips
        // updateCoords.
        valid = pointsCount > 0 && xCoordCalc.getViewportDimension() > 1 && yCoordCalc.getViewportDimension() > 1;

        if (valid)
        {
            updateCoords(pointsCount);
        }
    }

    protected abstract void updateCoords(int pointsCount);

    public abstract int pointsCount();

    @Override
    public void clear()
    {
        reset();
    }

    @Override
    public void dispose()
    {
        reset();
    }

    private void reset()
    {
        // viewportSize is kept, but with the calculators null, isVerticalChart and onEndDataUpdate
        // need a new onBeginDataUpdate call before they can run.
        xCoordCalc = null;
        yCoordCalc = null;
        xPointRange.setMinMax(-1, -1);
        valid = false;
    }
}
