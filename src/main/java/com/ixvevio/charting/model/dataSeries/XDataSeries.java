package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.charting.model.datadistributioncalculator.IDataDistributionCalculator;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.NumberUtil;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.FifoBufferFactory;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.data.model.SciListFactory;
import com.ixvevio.data.numerics.SearchMode;

/**
 * Base for series whose points are indexed by an X column. The distribution calculator's sorted
 * and evenly-spaced flags decide whether X ranges and index searches can rely on order.
 */
public abstract class XDataSeries extends DataSeries implements IXDataSeriesValues
{
    /**
     * Null means the series is not a FIFO buffer, which is exactly what isFifo tests.
     */
    private Integer fifoCapacity = null;
    protected final IDataDistributionCalculator dataDistributionCalculator;
    protected ISmartList xColumn;

    protected XDataSeries(Class xType, Class yType, IDataDistributionCalculator dataDistributionCalculator)
    {
        super(xType, yType);
        this.dataDistributionCalculator = dataDistributionCalculator;
        xColumn = SciListFactory.createSmart(xType, DEFAULT_SIZE);
    }

    /** Determines whether X-Values are equally spaced in the underlying series */
    @Override
    public final boolean isDataEvenlySpaced()
    {
        return dataDistributionCalculator.isDataEvenlySpaced();
    }

    /** Determines whether the X-Values are sorted ascending */
    @Override
    public final boolean isDataSortedAscending()
    {
        return dataDistributionCalculator.isDataSortedAscending();
    }

    /** Sets the FIFO capacity. The underlying data-structures are recreated */
    @Override
    public final void setFifoCapacity(Integer fifoCapacity) {
        lock.writeLock();
        try {
            // Replacing the capacity rebuilds the columns, so every point already held is discarded.
            this.fifoCapacity = fifoCapacity;
            resetColumns();

            onDataSeriesChanged(2);

            // Reset the data distribution calculator
            dataDistributionCalculator.clear();
        } finally {
            lock.writeUnlock();
        }
    }

    /** Gets the FIFO capacity */
    @Override
    public final Integer getFifoCapacity() { return fifoCapacity; }

    /** Determines if the DataSeries operates as a FIFO Buffer */
    @Override
    public final boolean isFifo() { return fifoCapacity != null; }

    /** Gets the XValues of the DataSeries */
    @Override
    public ISmartList getXValues()
    {
        return xColumn;
    }

    /** Gets the number of points in the DataSeries */
    @Override
    public int getCount()
    {
        // The count comes from the X column alone, so every mutator must keep the other columns
        // the same length.
        return xColumn.size();
    }

    @Override
    protected void updateXRange(IRange xRange)
    {
        // When X is sorted ascending, the first and last values are the min and max, so no scan is
        // needed.
        if (isDataSortedAscending()) {
            //noinspection unchecked
            if (!xColumn.isEmpty()) {
                Comparable xMin = (Comparable) xColumn.get(0);
                Comparable xMax = (Comparable) xColumn.get(xColumn.size() - 1);
                // An empty series gets an inverted range, with the type's max value as min and its
                // min value as max.
                xRange.setMinMax(xMin, xMax);
            } else
                xRange.setMinMax((Comparable) xMath.getMaxValue(), (Comparable) xMath.getMinValue());
        }
        else
            xColumn.getMinMax(xRange);
    }

    /** Clears the DataSeries of all values */
    @Override
    public final void clear(boolean suspendUpdates) {
        lock.writeLock();
        try {
            // Suspended clears empty the existing lists in place. Otherwise fresh columns are
            // built, with a FIFO buffer again if a capacity is set.
            if (suspendUpdates)
                clearColumns();
            else
                resetColumns();

            onDataSeriesChanged(2);

            // Reset the data distribution calculator
            dataDistributionCalculator.clear();

        } finally {
            lock.writeUnlock();
        }
    }

    protected void clearColumns() {
        xColumn.clear();
    }

    private void resetColumns() {
        // The field is read once, so the FIFO branch and its argument see the same capacity.
        Integer fifoCapacity = this.fifoCapacity;
        if (fifoCapacity != null)
            initColumnsAsFifo(fifoCapacity);
        else
            initColumns();
    }

    protected void initColumns() {
        xColumn = SciListFactory.createSmart(xType, DEFAULT_SIZE);
    }

    protected void initColumnsAsFifo(int fifoCapacity) {
        xColumn = FifoBufferFactory.createSmart(xType, fifoCapacity);
    }

    @Override
    public final void getIndicesYRange(IndexRange oRange, ICoordinateCalculator xCoordinateCalculator) {
        // Always the whole series. An empty series yields (0, -1).
        oRange.setMinMax(0, getCount() - 1);
    }

    @Override
    public final IRange getWindowedYRange(ICoordinateCalculator xCoordCalc, boolean getPositiveYRangeOnly) {
        Guard.notNull(xCoordCalc, "xCoordCalc");

        IndexRange indices = new IndexRange();
        getIndicesXRange(
                indices,
                xCoordCalc.getMinAsDouble(),
                xCoordCalc.getMaxAsDouble(),
                xCoordCalc.isCategoryAxisCalculator()
        );

        // With no points in the visible X window, the result is an inverted range, with yMath's
        // max value as min and its min value as max, which a union ignores.
        if (indices.getIsDefined())
            return getWindowedYRange(indices, getPositiveYRangeOnly);
        else
            return RangeFactory.newRange(yType, (Comparable) yMath.getMaxValue(), (Comparable) yMath.getMinValue());
    }

    @Override
    public final void getIndicesXRange(IndexRange oRange, ICoordinateCalculator xCoordinateCalculator) {
        getIndicesXRange(
                oRange,
                xCoordinateCalculator.getMinAsDouble(),
                xCoordinateCalculator.getMaxAsDouble(),
                xCoordinateCalculator.isCategoryAxisCalculator()
        );
    }

    /**
     * Fills oRange with inclusive point indices covering [xMin, xMax]. An empty series gives (0,
     * -1), so max < min.
     */
    protected void getIndicesXRange(IndexRange oRange, double xMin, double xMax, boolean isCategoryAxis) {
        if (!xColumn.isEmpty()) {
            if (isCategoryAxis) {
                // For a category axis, we don't need the search indices algorithm, just return the indices
                // from the XValues
                double indexMin = Math.max(Math.floor(xMin), 0);
                // On a category axis, X coordinates are point indices, so bounds are widened
                // outward to whole indices. For example, xMin 2.3 and xMax 7.6 with 6 points give
                // 2..5.
                double indexMax = Math.min(Math.ceil(xMax), xColumn.size() - 1);
                oRange.setMinMaxDouble(indexMin, indexMax);
            } else {
                // For a numeric axis, search the XValues rounding down for xMin and up for xMax
                searchIndexRange(oRange, xMin, xMax, SearchMode.RoundDown, SearchMode.RoundUp);
            }

            // Needed for category input beyond the data. For example, xMin 10 with 6 points gives
            // 10..5, and clamping turns that into 0..5.
            clampIndexRange(oRange);
        } else
            oRange.setMinMax(0, -1); // Queried the index range of an empty DataSeries
    }

    private void searchIndexRange(IndexRange oRange, double xMin, double xMax, SearchMode searchModeMin, SearchMode searchModeMax) {
        // Stays (-1, -1) when every X value lies outside the requested window.
        oRange.setMinMax(-1, -1);

        int countXValues = xColumn.size();

        // Binary search needs ascending order, so unsorted data falls back to all indices.
        if (!isDataSortedAscending()) {
            // If the data is not sorted ascending, searching for xMin and xMax won't work,
            //  so return the min/max range of the indices
            oRange.setMinMaxDouble(0, countXValues - 1);
            return;
        }

        // For integer X types the bounds are widened outward before conversion, so 2.7..5.2
        // becomes 2..6 and edge points are not cut off.
        if (NumberUtil.isIntegerType(xType)) {
            xMin = Math.floor(xMin);
            xMax = Math.ceil(xMax);
        }

        Comparable valueMin = (Comparable) xMath.fromDouble(xMin);
        Comparable valueMax = (Comparable) xMath.fromDouble(xMax);

        // The read lock keeps first, last and both searches consistent with concurrent writers.
        lock.readLock();
        try {
            countXValues = xColumn.size();
            if (countXValues == 0)
                return;

            Comparable xFirst = (Comparable) xColumn.get(0);
            Comparable xLast = (Comparable) xColumn.get(countXValues - 1);

            // Avoid doing a findIndex if data points fall entirely outside of the requested range
            if (xLast.compareTo(valueMin) >= 0 && xFirst.compareTo(valueMax) <= 0) {
                // Search the XValues for index min
                int indexMin = xColumn.findIndex(valueMin, searchModeMin);

                // Search the XValues for index max
                int indexMax = xColumn.findIndex(valueMax, searchModeMax);

                oRange.setMinMaxDouble(indexMin, indexMax);
            }
        } finally {
            lock.readUnlock();
        }
    }

    private void clampIndexRange(IndexRange oRange) {
        // Clamp the index range to the bounds of the XValues [0 .. Count-1]
        if (oRange.getIsDefined()) {
            oRange.setMin(Math.max(oRange.getMin().intValue(), 0));
            oRange.setMax(Math.min(oRange.getMax().intValue(), xColumn.size() - 1));
        }

        // If min exceeds max, reset min to 0
        if (oRange.getMin().compareTo(oRange.getMax()) > 0)
            oRange.setMin(0);

        IxveVioDebugLogger.instance().writeLine("DataSeries", "IndexRange: Min=%d, Max=%d", oRange.getMin(), oRange.getMax());
    }

    /** Gets the Y range of the data between the indices of the given IndexRange */
    @Override
    public abstract IRange getWindowedYRange(IndexRange xRange, boolean getPositiveRangeOnly);

    /** The DataSeriesType of this DataSeries */
    @Override
    public abstract DataSeriesType getDataSeriesType();
}
