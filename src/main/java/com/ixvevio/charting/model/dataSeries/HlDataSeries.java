/*
 * Extends the x/y series with high and low columns kept in step with the x and y columns by index.
 * Every mutator takes the write lock, changes all the columns it touches in the same order,
 * notifies observers with update type 1 and, for appends, inserts and removals, informs the data
 * distribution calculator, then unlocks in a finally block. The y range comes from the high and
 * low columns, not from y, and the columns are rebuilt as lists or as fixed-capacity FIFO buffers
 * through the init hooks.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.charting.model.datadistributioncalculator.DefaultDataDistributionCalculator;
import com.ixvevio.charting.model.datadistributioncalculator.IDataDistributionCalculator;
import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.FifoBufferFactory;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.SciListFactory;

public class HlDataSeries extends XyDataSeries implements IHlDataSeries
{
    /**
     * Not final because initColumns and initColumnsAsFifo replace both columns; a list obtained
     * earlier from getHighValues or getLowValues is not the new one.
     */
    private ISciList highColumn, lowColumn;

    public HlDataSeries(Class xType, Class yType)
    {
        this(xType, yType, new DefaultDataDistributionCalculator());
    }

    public HlDataSeries(Class xType, Class yType, IDataDistributionCalculator dataDistributionCalculator)
    {
        super(xType, yType, dataDistributionCalculator);
        // Both columns are created for the y type with DEFAULT_SIZE capacity.
        highColumn = SciListFactory.create(yType, DEFAULT_SIZE);
        lowColumn = SciListFactory.create(yType, DEFAULT_SIZE);
    }

    @Override
    protected void clearColumns()
    {
        // The inherited columns are cleared first; the high and low columns are emptied in place
        // and keep their list or FIFO kind.
        super.clearColumns();
        highColumn.clear();
        lowColumn.clear();
    }

    @Override
    protected void initColumns()
    {
        super.initColumns();
        // Both columns get new list objects after the inherited columns are set up.
        highColumn = SciListFactory.create(yType, DEFAULT_SIZE);
        lowColumn = SciListFactory.create(yType, DEFAULT_SIZE);
    }

    @Override
    protected void initColumnsAsFifo(int fifoCapacity)
    {
        super.initColumnsAsFifo(fifoCapacity);
        // Each column becomes a FIFO buffer of the y type with the same fifoCapacity passed to the
        // base class.
        highColumn = FifoBufferFactory.create(yType, fifoCapacity);
        lowColumn = FifoBufferFactory.create(yType, fifoCapacity);
    }

    @Override
    public ISciList getHighValues()
    {
        return highColumn;
    }

    @Override
    public ISciList getLowValues()
    {
        return lowColumn;
    }

    @Override
    protected void updateYRange(IRange range)
    {
        // The y range spans from the low column's minimum to the high column's maximum; for
        // example highs 5, 9, 7 and lows 1, 3, 2 give 1 to 9, and the y column plays no part.
        final Comparable highYMax = highColumn.getMaximum();
        final Comparable lowYMin = lowColumn.getMinimum();
        range.setMinMax(lowYMin, highYMax);
    }

    @Override
    public boolean getHasValues()
    {
        // All three checks must pass: a positive count from the base, and at least one item in
        // both the high and the low column.
        return super.getHasValues() && highColumn.size() > 0 && lowColumn.size() > 0;
    }

    @Override
    public DataSeriesType getDataSeriesType()
    {
        return DataSeriesType.Hl;
    }

    @Override
    public void removeAt(final int index)
    {
        lock.writeLock();
        try
        {
            // Removing the same index from all four columns keeps rows aligned; observers are
            // notified before the calculator's flags are updated, both while the write lock is
            // still held.
            xColumn.remove(index);
            yColumn.remove(index);
            highColumn.remove(index);
            lowColumn.remove(index);
            onDataSeriesChanged(1);
            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        }
        finally
        {
            lock.writeUnlock();
        }
    }

    @Override
    public void removeRange(int index, int count)
    {
        lock.writeLock();
        try
        {
            // The same index and count go to every column so the rows stay aligned.
            xColumn.removeRange(index, count);
            yColumn.removeRange(index, count);
            highColumn.removeRange(index, count);
            lowColumn.removeRange(index, count);
            onDataSeriesChanged(1);
            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        }
        finally
        {
            lock.writeUnlock();
        }
    }

    public void append(Comparable x, Comparable y, Comparable high, Comparable low)
    {
        lock.writeLock();
        try
        {
            // x is added first, so the calculator gets the grown x column, the new x value and the
            // acceptsUnsortedData flag.
            xColumn.add(x);
            yColumn.add(y);
            highColumn.add(high);
            lowColumn.add(low);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onAppendValue(xColumn, x, getAcceptsUnsortedData());
        }
        finally
        {
            lock.writeUnlock();
        }
    }

    public void append(Iterable xValues, Iterable yValues, Iterable highValues, Iterable lowValues)
    {
        lock.writeLock();
        try
        {
            // startIndex is the x size before appending, which is the index of the first new row;
            // with 10 existing rows the calculator is told the new x values start at 10.
            final int startIndex = xColumn.size();
            xColumn.addRange(xValues);
            yColumn.addRange(yValues);
            highColumn.addRange(highValues);
            lowColumn.addRange(lowValues);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onAppendValues(xColumn, startIndex, xValues, getAcceptsUnsortedData());
        }
        finally
        {
            lock.writeUnlock();
        }
    }

    /**
     * Same steps as the Iterable overload, for arrays.
     */
    public void append(Comparable[] xValues, Comparable[] yValues, Comparable[] highValues, Comparable[] lowValues)
    {
        lock.writeLock();
        try
        {
            final int startIndex = xColumn.size();
            xColumn.addRange(xValues);
            yColumn.addRange(yValues);
            highColumn.addRange(highValues);
            lowColumn.addRange(lowValues);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onAppendValues(xColumn, startIndex, xValues, getAcceptsUnsortedData());
        }
        finally
        {
            lock.writeUnlock();
        }
    }

    /**
     * Same steps as the Iterable overload, for IValues.
     */
    public void append(IValues xValues, IValues yValues, IValues highValues, IValues lowValues)
    {
        lock.writeLock();
        try
        {
            final int startIndex = xColumn.size();
            xColumn.addRange(xValues);
            yColumn.addRange(yValues);
            highColumn.addRange(highValues);
            lowColumn.addRange(lowValues);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onAppendValues(xColumn, startIndex, xValues, getAcceptsUnsortedData());
        }
        finally
        {
            lock.writeUnlock();
        }
    }

    /**
     * Rewrites y, high and low at one row and leaves x alone; the calculator, which is given only
     * x values elsewhere, is not called.
     */
    public void update(int startIndex, Comparable y, Comparable high, Comparable low)
    {
        lock.writeLock();
        try
        {
            yColumn.set(startIndex, y);
            highColumn.set(startIndex, high);
            lowColumn.set(startIndex, low);
            onDataSeriesChanged(1);
        }
        finally
        {
            lock.writeUnlock();
        }
    }

    public void update(int startIndex, Iterable yValues, Iterable highValues, Iterable lowValues)
    {
        lock.writeLock();
        try
        {
            // Each column is overwritten from startIndex onward; x values and the calculator are
            // not touched.
            yColumn.setRange(startIndex, yValues);
            highColumn.setRange(startIndex, highValues);
            lowColumn.setRange(startIndex, lowValues);
            onDataSeriesChanged(1);
        }
        finally
        {
            lock.writeUnlock();
        }
    }

    public void update(int startIndex, Comparable[] yValues, Comparable[] highValues, Comparable[] lowValues)
    {
        lock.writeLock();
        try
        {
            yColumn.setRange(startIndex, yValues);
            highColumn.setRange(startIndex, highValues);
            lowColumn.setRange(startIndex, lowValues);
            onDataSeriesChanged(1);
        }
        finally
        {
            lock.writeUnlock();
        }
    }

    public void update(int startIndex, IValues yValues, IValues highValues, IValues lowValues)
    {
        lock.writeLock();
        try
        {
            yColumn.setRange(startIndex, yValues);
            highColumn.setRange(startIndex, highValues);
            lowColumn.setRange(startIndex, lowValues);
            onDataSeriesChanged(1);
        }
        finally
        {
            lock.writeUnlock();
        }
    }

    public void insert(int index, Comparable x, Comparable y, Comparable high, Comparable low)
    {
        lock.writeLock();
        try
        {
            // All four columns take the new value at index; the calculator then gets that index
            // and the new x value.
            xColumn.add(index, x);
            yColumn.add(index, y);
            highColumn.add(index, high);
            lowColumn.add(index, low);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onInsertValue(xColumn, index, x, getAcceptsUnsortedData());
        }
        finally
        {
            lock.writeUnlock();
        }
    }

    public void insertRange(int index, Iterable xValues, Iterable yValues, Iterable highValues, Iterable lowValues)
    {
        lock.writeLock();
        try
        {
            // The inserted count comes from the change in x size rather than from xValues, so an
            // Iterable of unknown length works; size 10 before and 13 after tells the calculator
            // three values went in at index.
            int oldXSize = xColumn.size();
            xColumn.addRange(index, xValues);
            int newXSize = xColumn.size();

            yColumn.addRange(index, yValues);
            highColumn.addRange(index, highValues);
            lowColumn.addRange(index, lowValues);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onInsertValues(xColumn, index, newXSize - oldXSize, xValues, getAcceptsUnsortedData());
        }
        finally
        {
            lock.writeUnlock();
        }
    }

    /**
     * Same size-difference count as the Iterable overload.
     */
    public void insertRange(int index, Comparable[] xValues, Comparable[] yValues, Comparable[] highValues, Comparable[] lowValues)
    {
        lock.writeLock();
        try
        {
            int oldXSize = xColumn.size();
            xColumn.addRange(index, xValues);
            int newXSize = xColumn.size();

            yColumn.addRange(index, yValues);
            highColumn.addRange(index, highValues);
            lowColumn.addRange(index, lowValues);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onInsertValues(xColumn, index, newXSize - oldXSize, xValues, getAcceptsUnsortedData());
        }
        finally
        {
            lock.writeUnlock();
        }
    }

    public void insertRange(int index, IValues xValues, IValues yValues, IValues highValues, IValues lowValues)
    {
        lock.writeLock();
        try
        {
            int oldXSize = xColumn.size();
            xColumn.addRange(index, xValues);
            int newXSize = xColumn.size();

            yColumn.addRange(index, yValues);
            highColumn.addRange(index, highValues);
            lowColumn.addRange(index, lowValues);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onInsertValues(xColumn, index, newXSize - oldXSize, xValues, getAcceptsUnsortedData());
        }
        finally
        {
            lock.writeUnlock();
        }
    }
}
