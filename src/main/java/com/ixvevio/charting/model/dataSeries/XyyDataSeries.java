/*
 * Holds a chart series in which each X value pairs with two Y values, stored as three parallel
 * columns: the X column from the base class, plus yValues and y1Values. Each public mutator takes
 * the inherited write lock and changes the affected columns in X, Y, Y1 order. It then calls
 * onDataSeriesChanged, and when X values were touched it also informs the data distribution
 * calculator. Range queries merge the extents of both Y columns, so the reported Y range covers
 * both lines. The columns start as growable lists and can be rebuilt as fixed-capacity FIFO
 * buffers.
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

public class XyyDataSeries extends XDataSeries implements IXyyDataSeries
{
    /**
     * Not final, because initColumns and initColumnsAsFifo assign new instances; a reference
     * obtained earlier from getYValues keeps pointing at the old list after such a swap.
     */
    private ISciList yValues;
    private ISciList y1Values;

    /**
     * Scratch range for the Y1 extent in updateYRange. It is allocated once with the Y type so
     * that each recompute reuses it instead of creating a new range.
     */
    private final IRange yRange2;

    /**
     * xType and the calculator go to the superclass; both Y columns and the scratch range are
     * built here from yType, so the two Y columns share one element type.
     */
    public XyyDataSeries(final Class xType, final Class yType, final IDataDistributionCalculator dataDistributionCalculator)
    {
        super(xType, yType, dataDistributionCalculator);
        yValues = SciListFactory.create(yType, DEFAULT_SIZE);
        y1Values = SciListFactory.create(yType, DEFAULT_SIZE);
        yRange2 = RangeFactory.newRange(yType);
    }

    public XyyDataSeries(final Class xType, final Class yType)
    {
        // Supplies a DefaultDataDistributionCalculator when the caller does not choose one.
        this(xType, yType, new DefaultDataDistributionCalculator());
    }

    @Override
    public ISciList getYValues()
    {
        // Returns the live column rather than a copy, so edits made through it skip this class's
        // lock and change notification.
        return yValues;
    }

    @Override
    public ISciList getY1Values()
    {
        return y1Values;
    }


    @Override
    protected void updateYRange(final IRange outRange)
    {
        // outRange first receives the Y extent; the Y1 extent goes into yRange2 and is then
        // unioned in, so Y spanning 1..4 and Y1 spanning 3..9 yield 1..9.
        yValues.getMinMax(outRange);
        y1Values.getMinMax(yRange2);
        outRange.union(yRange2);
    }

    @Override
    public IRange getWindowedYRange(final IndexRange xIndexRange, final boolean getPositiveRange)
    {
        // xIndexRange is inclusive at both ends while the list queries take an exclusive end,
        // hence the +1. For example, min -2, max 5 and 4 points give start 0 and end 4, a scan of
        // indices 0 to 3.
        final int startIndex = Math.max(xIndexRange.getMin(), 0);
        final int endIndex = Math.min(xIndexRange.getMax() + 1, getCount());

        // A fresh range is created on each call, so the caller may keep the result.
        final IRange outRange = RangeFactory.newRange(yType);

        lock.readLock();
        try
        {
            // The Y extent must be copied out before the Y1 query, because that query writes into
            // the same outRange.
            final Comparable yMinimum;
            final Comparable yMaximum;

            // The flag selects the getMinMaxPositive variant for both columns instead of
            // getMinMax; both branches follow the same copy-then-merge order.
            if(getPositiveRange)
            {
                yValues.getMinMaxPositive(startIndex, endIndex, outRange);
                yMinimum = outRange.getMin();
                yMaximum = outRange.getMax();
                y1Values.getMinMaxPositive(startIndex, endIndex, outRange);
            }
            else
            {
                yValues.getMinMax(startIndex, endIndex, outRange);
                yMinimum = outRange.getMin();
                yMaximum = outRange.getMax();
                y1Values.getMinMax(startIndex, endIndex, outRange);
            }
            // outRange now holds the Y1 range; merge the Y range into it
            outRange.union(yMinimum, yMaximum);
        }
        finally { lock.readUnlock(); }

        return outRange;
    }

    @Override
    public DataSeriesType getDataSeriesType()
    {
        return DataSeriesType.Xyy;
    }

    /**
     * Removes the item at index from all three columns so they stay the same length, then lets the
     * calculator adjust its flags for removed values.
     */
    public void removeAt(final int index)
    {
        lock.writeLock();
        try
        {
            xColumn.remove(index);
            yValues.remove(index);
            y1Values.remove(index);
            onDataSeriesChanged(1);
            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        }
        finally { lock.writeUnlock(); }
    }

    /**
     * Removes count items starting at index from each column, keeping the three columns aligned,
     * then lets the calculator adjust its flags for removed values.
     */
    public void removeRange(final int index, final int count)
    {
        lock.writeLock();
        try
        {
            xColumn.removeRange(index, count);
            yValues.removeRange(index, count);
            y1Values.removeRange(index, count);
            onDataSeriesChanged(1);
            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        }
        finally { lock.writeUnlock(); }
    }

    @Override
    protected void clearColumns()
    {
        // Empties the existing instances in place, so a FIFO setup stays FIFO; initColumns and
        // initColumnsAsFifo instead replace the instances.
        super.clearColumns();
        yValues.clear();
        y1Values.clear();
    }

    @Override
    protected void initColumnsAsFifo(final int fifoCapacity)
    {
        // Replaces both Y columns with FIFO buffers of fifoCapacity, matching the capacity passed
        // to the superclass for X; the Y values held before are dropped along with the old
        // columns.
        super.initColumnsAsFifo(fifoCapacity);
        yValues = FifoBufferFactory.create(yType, fifoCapacity);
        y1Values = FifoBufferFactory.create(yType, fifoCapacity);
    }

    @Override
    protected void initColumns()
    {
        // Restores growable Y lists with DEFAULT_SIZE starting capacity, discarding the current Y
        // data.
        super.initColumns();
        yValues = SciListFactory.create(yType, DEFAULT_SIZE);
        y1Values = SciListFactory.create(yType, DEFAULT_SIZE);
    }

    /**
     * Each source is appended to its own column in turn, so the three columns stay aligned only
     * when the sources have equal lengths.
     */
    public void append(final Iterable xValues, final Iterable yValues, final Iterable y1Values)
    {
        lock.writeLock();
        try
        {
            // The size before adding marks where the new X values begin, which the calculator
            // needs. For example, 5 points plus 3 appended gives startIndex 5, with the new items
            // at 5 to 7.
            final int startIndex = xColumn.size();
            xColumn.addRange(xValues);
            this.yValues.addRange(yValues);
            this.y1Values.addRange(y1Values);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onAppendValues(xColumn, startIndex, xValues, getAcceptsUnsortedData());
        }
        finally { lock.writeUnlock(); }
    }

    /**
     * Appends one triple. The calculator is called after the X column already holds x and receives
     * the series' unsorted-data setting.
     */
    public void append(final Comparable x, final Comparable y, final Comparable y1)
    {
        lock.writeLock();
        try
        {
            xColumn.add(x);
            yValues.add(y);
            y1Values.add(y1);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onAppendValue(xColumn, x, getAcceptsUnsortedData());
        }
        finally { lock.writeUnlock(); }
    }

    /**
     * Same flow as the Iterable overload, fed from arrays.
     */
    @SuppressWarnings("all")
    public void append(final Comparable[] xValues, final Comparable[] yValues, final Comparable[] y1Values)
    {
        lock.writeLock();
        try
        {
            final int startIndex = xColumn.size();
            xColumn.addRange(xValues);
            this.yValues.addRange(yValues);
            this.y1Values.addRange(y1Values);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onAppendValues(xColumn, startIndex, xValues, getAcceptsUnsortedData());
        }
        finally { lock.writeUnlock(); }
    }

    /**
     * Same flow as the Iterable overload, fed from IValues.
     */
    public void append(final IValues xValues, final IValues yValues, final IValues y1Values)
    {
        lock.writeLock();
        try
        {
            final int startIndex = xColumn.size();
            xColumn.addRange(xValues);
            this.yValues.addRange(yValues);
            this.y1Values.addRange(y1Values);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onAppendValues(xColumn, startIndex, xValues, getAcceptsUnsortedData());
        }
        finally { lock.writeUnlock(); }
    }

    /**
     * Overwrites all three values at an existing index. Only X is reported to the calculator,
     * which is given xColumn and x alone.
     */
    public void updateXyy1At(final int index, final Comparable x, final Comparable y, final Comparable y1)
    {
        lock.writeLock();
        try
        {
            xColumn.set(index, x);
            yValues.set(index, y);
            y1Values.set(index, y1);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onUpdateValue(xColumn, index, x, getAcceptsUnsortedData());
        }
        finally { lock.writeUnlock(); }
    }

    /**
     * Changes X alone; the Y and Y1 values at that index keep their values.
     */
    public void updateXAt(final int index, final Comparable x)
    {
        lock.writeLock();
        try
        {
            xColumn.set(index, x);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onUpdateValue(xColumn, index, x, getAcceptsUnsortedData());
        }
        finally { lock.writeUnlock(); }
    }

    /**
     * Y-only changes skip the distribution calculator, which this class only ever feeds with X
     * data.
     */
    public void updateYAt(final int index, final Comparable y)
    {
        lock.writeLock();
        try
        {
            yValues.set(index, y);
            onDataSeriesChanged(1);
        }
        finally { lock.writeUnlock(); }
    }

    /**
     * Changes Y1 alone; like updateYAt, this bypasses the calculator.
     */
    public void updateY1At(final int index, final Comparable y1)
    {
        lock.writeLock();
        try
        {
            y1Values.set(index, y1);
            onDataSeriesChanged(1);
        }
        finally { lock.writeUnlock(); }
    }

    /**
     * Writes the three sources starting at index, X first.
     */
    public void updateRangeXyy1At(final int index, final Iterable xValues, final Iterable yValues, final Iterable y1Values)
    {
        lock.writeLock();
        try
        {
            // The size is read before and after setRange and the difference is passed to the
            // calculator; for example, 10 items before and 12 after passes 2.
            final int previousCount = xColumn.size();
            this.xColumn.setRange(index, xValues);
            final int newCount = xColumn.size();
            this.yValues.setRange(index, yValues);
            this.y1Values.setRange(index, y1Values);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onUpdateValues(xColumn, index, newCount - previousCount, xValues, getAcceptsUnsortedData());
        }
        finally { lock.writeUnlock(); }
    }

    /**
     * X-only range update, using the same before-and-after size count as updateRangeXyy1At.
     */
    public void updateRangeXAt(final int index, final Iterable xValues)
    {
        lock.writeLock();
        try
        {
            final int previousCount = xColumn.size();
            xColumn.setRange(index, xValues);
            final int newCount = xColumn.size();
            onDataSeriesChanged(1);
            dataDistributionCalculator.onUpdateValues(xColumn, index, newCount - previousCount, xValues, getAcceptsUnsortedData());
        }
        finally { lock.writeUnlock(); }
    }

    /**
     * Y-only range update, with no calculator call.
     */
    public void updateRangeYAt(final int index, final Iterable yValues)
    {
        lock.writeLock();
        try
        {
            this.yValues.setRange(index, yValues);
            onDataSeriesChanged(1);
        }
        finally { lock.writeUnlock(); }
    }

    /**
     * Y1-only range update, with no calculator call.
     */
    public void updateRangeY1At(final int index, final Iterable y1Values)
    {
        lock.writeLock();
        try
        {
            this.y1Values.setRange(index, y1Values);
            onDataSeriesChanged(1);
        }
        finally { lock.writeUnlock(); }
    }

    /**
     * Array form of the three-column range update, with the same size bookkeeping.
     */
    public void updateRangeXyy1At(final int index, final Comparable[] xValues, final Comparable[] yValues, final Comparable[] y1Values)
    {
        lock.writeLock();
        try
        {
            final int previousCount = xColumn.size();
            xColumn.setRange(index, xValues);
            final int newCount = xColumn.size();
            this.yValues.setRange(index, yValues);
            this.y1Values.setRange(index, y1Values);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onUpdateValues(xColumn, index, newCount - previousCount, xValues, getAcceptsUnsortedData());
        }
        finally { lock.writeUnlock(); }
    }

    /**
     * Array form of the X-only range update.
     */
    public void updateRangeXAt(final int index, final Comparable[] xValues)
    {
        lock.writeLock();
        try
        {
            final int previousCount = xColumn.size();
            xColumn.setRange(index, xValues);
            final int newCount = xColumn.size();
            onDataSeriesChanged(1);
            dataDistributionCalculator.onUpdateValues(xColumn, index, newCount - previousCount, xValues, getAcceptsUnsortedData());
        }
        finally { lock.writeUnlock(); }
    }

    /**
     * Array form of the Y-only range update.
     */
    public void updateRangeYAt(final int index, final Comparable[] yValues)
    {
        lock.writeLock();
        try
        {
            this.yValues.setRange(index, yValues);
            onDataSeriesChanged(1);
        }
        finally { lock.writeUnlock(); }
    }

    /**
     * Array form of the Y1-only range update.
     */
    public void updateRangeY1At(final int index, final Comparable[] y1Values)
    {
        lock.writeLock();
        try
        {
            this.y1Values.setRange(index, y1Values);
            onDataSeriesChanged(1);
        }
        finally { lock.writeUnlock(); }
    }

    /**
     * IValues form of the three-column range update, with the same size bookkeeping.
     */
    public void updateRangeXyy1At(final int index, final IValues xValues, final IValues yValues, final IValues y1Values)
    {
        lock.writeLock();
        try
        {
            final int previousCount = xColumn.size();
            xColumn.setRange(index, xValues);
            final int newCount = xColumn.size();
            this.yValues.setRange(index, yValues);
            this.y1Values.setRange(index, y1Values);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onUpdateValues(xColumn, index, newCount - previousCount, xValues, getAcceptsUnsortedData());
        }
        finally { lock.writeUnlock(); }
    }

    /**
     * IValues form of the X-only range update.
     */
    public void updateRangeXAt(final int index, final IValues xValues)
    {
        lock.writeLock();
        try
        {
            final int previousCount = xColumn.size();
            xColumn.setRange(index, xValues);
            final int newCount = xColumn.size();
            onDataSeriesChanged(1);
            dataDistributionCalculator.onUpdateValues(xColumn, index, newCount - previousCount, xValues, getAcceptsUnsortedData());
        }
        finally { lock.writeUnlock(); }
    }

    /**
     * IValues form of the Y-only range update.
     */
    public void updateRangeYAt(final int index, final IValues yValues)
    {
        lock.writeLock();
        try
        {
            this.yValues.setRange(index, yValues);
            onDataSeriesChanged(1);
        }
        finally { lock.writeUnlock(); }
    }

    /**
     * IValues form of the Y1-only range update.
     */
    public void updateRangeY1At(final int index, final IValues y1Values)
    {
        lock.writeLock();
        try
        {
            this.y1Values.setRange(index, y1Values);
            onDataSeriesChanged(1);
        }
        finally { lock.writeUnlock(); }
    }

    /**
     * Inserts the triple at index in each column, then passes the calculator the position and the
     * new x.
     */
    public void insert(final int index, final Comparable x, final Comparable y, final Comparable y1)
    {
        lock.writeLock();
        try
        {
            xColumn.add(index, x);
            yValues.add(index, y);
            y1Values.add(index, y1);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onInsertValue(xColumn, index, x, getAcceptsUnsortedData());
        }
        finally { lock.writeUnlock(); }
    }

    public void insertRange(final int index, final Iterable xValues, final Iterable yValues, final Iterable y1Values)
    {
        lock.writeLock();
        try
        {
            // newCount minus previousCount is the number of X items inserted; for example, 10
            // before and 13 after passes 3, starting at index.
            final int previousCount = xColumn.size();
            this.xColumn.addRange(index, xValues);
            final int newCount = xColumn.size();
            this.yValues.addRange(index, yValues);
            this.y1Values.addRange(index, y1Values);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onInsertValues(xColumn, index, newCount - previousCount, xValues, getAcceptsUnsortedData());
        }
        finally { lock.writeUnlock(); }
    }

    /**
     * Array form of insertRange, counting the inserted items the same way.
     */
    public void insertRange(final int index, final Comparable[] xValues, final Comparable[] yValues, final Comparable[] y1Values)
    {
        lock.writeLock();
        try
        {
            final int previousCount = xColumn.size();
            xColumn.addRange(index, xValues);
            final int newCount = xColumn.size();
            this.yValues.addRange(index, yValues);
            this.y1Values.addRange(index, y1Values);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onInsertValues(xColumn, index, newCount - previousCount, xValues, getAcceptsUnsortedData());
        }
        finally { lock.writeUnlock(); }
    }

    /**
     * IValues form of insertRange, counting the inserted items the same way.
     */
    public void insertRange(final int index, final IValues xValues, final IValues yValues, final IValues y1Values)
    {
        lock.writeLock();
        try
        {
            final int previousCount = xColumn.size();
            xColumn.addRange(index, xValues);
            final int newCount = xColumn.size();
            this.yValues.addRange(index, yValues);
            this.y1Values.addRange(index, y1Values);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onInsertValues(xColumn, index, newCount - previousCount, xValues, getAcceptsUnsortedData());
        }
        finally { lock.writeUnlock(); }
    }
}
