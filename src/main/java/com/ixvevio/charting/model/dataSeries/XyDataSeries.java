/*
 * XyDataSeries pairs the X column kept by XDataSeries with a Y column of matching indices, so
 * point i is xColumn[i] with yColumn[i]. Each mutator takes the write lock, changes the columns,
 * raises onDataSeriesChanged(1), and then hands the X column to the distribution calculator so its
 * sorted and evenly spaced flags follow the new X data. Y-only updates skip the calculator, which
 * is only ever given X data. The base class's clear and FIFO capacity paths call back into
 * clearColumns, initColumns and initColumnsAsFifo here, so Y is emptied or rebuilt alongside X.
 * getWindowedYRange reads the Y min and max over an index window under the read lock.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.charting.model.datadistributioncalculator.DefaultDataDistributionCalculator;
import com.ixvevio.charting.model.datadistributioncalculator.IDataDistributionCalculator;
import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.FifoBufferFactory;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.data.model.SciListFactory;

public class XyDataSeries extends XDataSeries implements IXyDataSeries
{
    /**
     * Parallel to xColumn by index; the pairing holds only when callers pass X and Y collections
     * of equal length, since each method forwards them to the two columns separately.
     */
    protected ISciList yColumn;

    /**
     * The base constructor builds the smart X column first; Y is a plain ISciList sized with the
     * same DEFAULT_SIZE.
     */
    public XyDataSeries(Class xType, Class yType, IDataDistributionCalculator dataDistributionCalculator) {
        super(xType, yType, dataDistributionCalculator);
        yColumn = SciListFactory.create(yType, DEFAULT_SIZE);
    }

    public XyDataSeries(Class xType, Class yType) {
        this(xType, yType, new DefaultDataDistributionCalculator());
    }

    @Override
    public boolean getHasValues() {
        // Both the base check and a non-empty Y column are required, so X values alone do not
        // count as having values.
        return super.getHasValues() && yColumn.size() > 0;
    }

    /** Gets the YValues of this XyDataSeries */
    @Override
    public ISciList getYValues()
    {
        return yColumn;
    }

    @Override
    protected void updateYRange(IRange yRange)
    {
        // Unlike updateXRange, which can read the first and last X when sorted, Y has no ordering
        // flag, so the whole column is scanned.
        yColumn.getMinMax(yRange);
    }

    @Override
    public DataSeriesType getDataSeriesType()
    {
        return DataSeriesType.Xy;
    }

    /** Appends a new XValue and YValue onto the DataSeries */
    @Override
    public void append(Comparable xValue, Comparable yValue)
    {
        // Holding the write lock across both adds means a reader never sees an X value without its
        // Y partner.
        lock.writeLock();
        try {
            xColumn.add(xValue);
            yColumn.add(yValue);

            onDataSeriesChanged(1);

            // By now xValue is already at the end of xColumn, so the calculator sees the column in
            // its final state.
            dataDistributionCalculator.onAppendValue(xColumn, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /** Appends a range of XValues and YValues onto the DataSeries */
    public void append(Iterable xValues, Iterable yValues)
    {
        lock.writeLock();
        try {
            // Captured before adding so the calculator knows where the new values start: with 10
            // points and 3 appended, oldCount is 10 and the new values sit at 10 to 12.
            int oldCount = xColumn.size();

            xColumn.addRange(xValues);
            yColumn.addRange(yValues);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onAppendValues(xColumn, oldCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /** Appends a range of XValues and YValues onto the DataSeries */
    public void append(Comparable[] xValues, Comparable[] yValues)
    {
        lock.writeLock();
        try {
            int oldCount = xColumn.size();

            xColumn.addRange(xValues);
            yColumn.addRange(yValues);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onAppendValues(xColumn, oldCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /** Appends a range of XValues and YValues onto the DataSeries */
    public void append(IValues xValues, IValues yValues)
    {
        lock.writeLock();
        try {
            int oldCount = xColumn.size();

            xColumn.addRange(xValues);
            yColumn.addRange(yValues);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onAppendValues(xColumn, oldCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    // UPDATE VALUES

    /** Updates the XValue and YValue of the DataSeries at the given index */
    public void updateXyAt(int index, Comparable xValue, Comparable yValue)
    {
        lock.writeLock();
        try {
            // The X and Y at index are overwritten together; the index must already exist in both
            // columns.
            xColumn.set(index, xValue);
            yColumn.set(index, yValue);

            onDataSeriesChanged(1);

            // A changed X can break ordering or spacing, so the flags are re-evaluated for this
            // index.
            dataDistributionCalculator.onUpdateValue(xColumn, index, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /** Updates the XValue of the DataSeries at the given index */
    public void updateXAt(int index, Comparable xValue)
    {
        lock.writeLock();
        try {
            xColumn.set(index, xValue);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onUpdateValue(xColumn, index, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /** Updates the YValue of the DataSeries at the given index */
    public void updateYAt(int index, Comparable yValue)
    {
        lock.writeLock();
        try {
            // Only Y changes, so the X distribution flags stay valid and the calculator is not
            // called.
            yColumn.set(index, yValue);

            onDataSeriesChanged(1);
        }
        finally {
            lock.writeUnlock();
        }
    }

    /** Updates the XValues and YValues of the DataSeries, starting at index */
    public void updateRangeXyAt(int index, Iterable xValues, Iterable yValues)
    {
        lock.writeLock();
        try {
            // Sizes before and after setRange are compared, and this Iterable overload passes
            // their difference to the calculator as its count.
            int oldCount = xColumn.size();

            xColumn.setRange(index, xValues);
            int newCount = xColumn.size();

            yColumn.setRange(index, yValues);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onUpdateValues(xColumn, index, newCount - oldCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /** Updates the XValues of the DataSeries, starting at index */
    public void updateRangeXAt(int index, Iterable xValues)
    {
        lock.writeLock();
        try {
            int oldCount = xColumn.size();

            xColumn.setRange(index, xValues);
            int newCount = xColumn.size();

            onDataSeriesChanged(1);

            dataDistributionCalculator.onUpdateValues(xColumn, index, newCount - oldCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /** Updates the YValues of the DataSeries, starting at index */
    public void updateRangeYAt(int index, Iterable yValues)
    {
        lock.writeLock();
        try {
            yColumn.setRange(index, yValues);

            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /** Updates the XValues and YValues of the DataSeries, starting at index */
    public void updateRangeXyAt(int index, Comparable[] xValues, Comparable[] yValues)
    {
        lock.writeLock();
        try {
            xColumn.setRange(index, xValues);
            yColumn.setRange(index, yValues);

            onDataSeriesChanged(1);

            // The array overloads pass the array length as the count instead of a size difference.
            dataDistributionCalculator.onUpdateValues(xColumn, index, xValues.length, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /** Updates the XValues of the DataSeries, starting at index */
    public void updateRangeXAt(int index, Comparable[] xValues)
    {
        lock.writeLock();
        try {
            xColumn.setRange(index, xValues);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onUpdateValues(xColumn, index, xValues.length, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /** Updates the YValues of the DataSeries, starting at index */
    public void updateRangeYAt(int index, Comparable[] yValues)
    {
        lock.writeLock();
        try {
            yColumn.setRange(index, yValues);

            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /** Updates the XValues and YValues of the DataSeries, starting at index */
    public void updateRangeXyAt(int index, IValues xValues, IValues yValues)
    {
        lock.writeLock();
        try {
            xColumn.setRange(index, xValues);
            yColumn.setRange(index, yValues);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onUpdateValues(xColumn, index, xValues.size(), xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /** Updates the XValues of the DataSeries, starting at index */
    public void updateRangeXAt(int index, IValues xValues)
    {
        lock.writeLock();
        try {
            xColumn.setRange(index, xValues);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onUpdateValues(xColumn, index, xValues.size(), xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /** Updates the YValues of the DataSeries, starting at index */
    public void updateRangeYAt(int index, IValues yValues)
    {
        lock.writeLock();
        try {
            yColumn.setRange(index, yValues);

            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    // INSERT VALUES

    /** Inserts an XValue and YValue at the specified index */
    public void insert(int index, Comparable xValue, Comparable yValue)
    {
        lock.writeLock();
        try {
            // Inserting shifts every later point up by one in both columns, keeping the pairs
            // aligned.
            xColumn.add(index, xValue);
            yColumn.add(index, yValue);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onInsertValue(xColumn, index, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /** Inserts a range of XValues and YValues at the given insertion point */
    public void insertRange(int insertionPoint, Iterable xValues, Iterable yValues)
    {
        lock.writeLock();
        try {
            // As with the Iterable update overloads, the column's growth from addRange is what the
            // calculator receives as the count.
            int oldCount = xColumn.size();

            xColumn.addRange(insertionPoint, xValues);

            int newCount = xColumn.size();

            yColumn.addRange(insertionPoint, yValues);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onInsertValues(xColumn, insertionPoint, newCount - oldCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /** Inserts a range of XValues and YValues at the given insertion point */
    public void insertRange(int insertionPoint, Comparable[] xValues, Comparable[] yValues)
    {
        lock.writeLock();
        try {
            xColumn.addRange(insertionPoint, xValues);
            yColumn.addRange(insertionPoint, yValues);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onInsertValues(xColumn, insertionPoint, xValues.length, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /** Inserts a range of XValues and YValues at the given insertion point */
    public void insertRange(int insertionPoint, IValues xValues, IValues yValues)
    {
        lock.writeLock();
        try {
            xColumn.addRange(insertionPoint, xValues);
            yColumn.addRange(insertionPoint, yValues);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onInsertValues(xColumn, insertionPoint, xValues.size(), xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    // REMOVE VALUES

    /** Removes an XValue and YValue at the specified index */
    public void removeAt(int index)
    {
        lock.writeLock();
        try {
            // The same index is removed from both columns so the later pairs stay aligned after
            // the shift down.
            xColumn.remove(index);
            yColumn.remove(index);

            onDataSeriesChanged(1);

            // No removed values are passed; the calculator updates its flags from its own state.
            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        } finally {
            lock.writeUnlock();
        }
    }

    /** Removes a range of values from the XValues and YValues */
    public void removeRange(int index, int count)
    {
        lock.writeLock();
        try {
            // Removes count points starting at index: index 2 with count 3 drops points 2, 3 and 4
            // from both columns.
            xColumn.removeRange(index, count);
            yColumn.removeRange(index, count);

            onDataSeriesChanged(1);

            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    protected void clearColumns() {
        // Reached from the base clear when suspendUpdates is true: the existing columns are
        // emptied in place instead of being replaced.
        super.clearColumns();
        yColumn.clear();
    }

    @Override
    protected void initColumnsAsFifo(int fifoCapacity) {
        super.initColumnsAsFifo(fifoCapacity);
        // Matches the X column rebuilt by the base call, so both columns get the same
        // fifoCapacity.
        yColumn = FifoBufferFactory.create(yType, fifoCapacity);
    }

    @Override
    protected void initColumns() {
        super.initColumns();
        // Used when fifoCapacity is null, giving Y a plain list again after the base call
        // recreates X.
        yColumn = SciListFactory.create(yType, DEFAULT_SIZE);
    }

    @Override
    public IRange getWindowedYRange(IndexRange indexRange, boolean getPositiveYRangeOnly) {
        // The inclusive IndexRange becomes a half-open span [index1, index2), clamped to the data:
        // min -1 becomes 0, and max 12 with 10 points gives index2 10, while 3..7 gives 3 and 8.
        // An empty series's range 0..-1 gives 0 and 0.
        int index1 = Math.max(indexRange.getMin().intValue(), 0);
        int index2 = Math.min(indexRange.getMax().intValue() + 1, getCount());

        IRange yRange = RangeFactory.newRange(yType);

        lock.readLock();
        try {
            // getPositiveYRangeOnly selects getMinMaxPositive over the same span; either way
            // yRange is filled in place.
            if (getPositiveYRangeOnly)
                yColumn.getMinMaxPositive(index1, index2, yRange);
            else
                yColumn.getMinMax(index1, index2, yRange);
        } finally {
            lock.readUnlock();
        }

        // The lock is released before returning; the range object is new for each call, so callers
        // can keep it.
        return yRange;
    }
}
