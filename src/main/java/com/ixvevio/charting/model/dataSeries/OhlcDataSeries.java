/*
 * Stores open, high, low and close prices against a shared X column, and keeps the four Y-typed
 * lists and the inherited X column at the same length by changing all of them inside one write
 * lock. Every append, insert and removal changes the X column first, then the price lists, then
 * signals a change, and calls the distribution calculator last, so the calculator sees the
 * finished X column. Updates change prices only. Range queries take lows as the bottom and highs
 * as the top, and the close list doubles as the plain Y column.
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

public class OhlcDataSeries extends XDataSeries implements IOhlcDataSeries, IXyDataSeriesValues {

    /**
     * Four price columns, each index matching the same index in the X column; they are built with
     * yType and replaced whole whenever the columns are reinitialised.
     */
    private ISciList openValues;
    private ISciList highValues;
    private ISciList lowValues;
    private ISciList closeValues;

    /**
     * Builds plain growable lists for the four columns; the base constructor gets the X and Y
     * types and the calculator that every X change is reported to.
     */
    public OhlcDataSeries(final Class xType, final Class yType, final IDataDistributionCalculator distributionCalculator) {
        super(xType, yType, distributionCalculator);

        this.openValues = SciListFactory.create(yType, DEFAULT_SIZE);
        this.highValues = SciListFactory.create(yType, DEFAULT_SIZE);
        this.lowValues = SciListFactory.create(yType, DEFAULT_SIZE);
        this.closeValues = SciListFactory.create(yType, DEFAULT_SIZE);
    }

    /**
     * Uses a DefaultDataDistributionCalculator when none is given.
     */
    public OhlcDataSeries(final Class xType, final Class yType) {
        this(xType, yType, new DefaultDataDistributionCalculator());
    }

    @Override
    protected void clearColumns() {
        super.clearColumns();
        this.openValues.clear();
        this.highValues.clear();
        this.lowValues.clear();
        this.closeValues.clear();
    }

    @Override
    protected void initColumnsAsFifo(final int fifoCapacity) {
        super.initColumnsAsFifo(fifoCapacity);
        this.openValues = FifoBufferFactory.create(yType, fifoCapacity);
        this.highValues = FifoBufferFactory.create(yType, fifoCapacity);
        this.lowValues = FifoBufferFactory.create(yType, fifoCapacity);
        this.closeValues = FifoBufferFactory.create(yType, fifoCapacity);
    }

    @Override
    protected void initColumns() {
        super.initColumns();
        this.openValues = SciListFactory.create(yType, DEFAULT_SIZE);
        this.highValues = SciListFactory.create(yType, DEFAULT_SIZE);
        this.lowValues = SciListFactory.create(yType, DEFAULT_SIZE);
        this.closeValues = SciListFactory.create(yType, DEFAULT_SIZE);
    }

    @Override
    public ISciList getOpenValues() {
        return openValues;
    }

    @Override
    public ISciList getHighValues() {
        return highValues;
    }

    @Override
    public ISciList getLowValues() {
        return lowValues;
    }

    @Override
    public ISciList getCloseValues() {
        return closeValues;
    }

    /**
     * Closing prices serve as the Y column for code that reads this as an XY series, so getYValues
     * and getCloseValues return the same list object.
     */
    @Override
    public ISciList getYValues() {
        return closeValues;
    }

    @Override
    public boolean getHasValues() {
        return super.getHasValues() && openValues.size() > 0 && highValues.size() > 0 && lowValues.size() > 0 && closeValues.size() > 0;
    }

    @Override
    protected void updateYRange(final IRange range) {
        final Comparable maximum = highValues.getMaximum();
        final Comparable minimum = lowValues.getMinimum();
        range.setMinMax(minimum, maximum);
    }

    @Override
    public IRange getWindowedYRange(final IndexRange indices, final boolean checkIsPositiveOnly) {
        final int min = Math.max(indices.getMin(), 0);
        final int max = Math.min(indices.getMax() + 1, getCount());

        final IRange initialRange = RangeFactory.newRange(yType);

        // Scans under the read lock so writers holding the write lock cannot change the lists
        // mid-scan; the finally releases it even if a list throws.
        lock.readLock();
        try {
            final Comparable min1;
            final Comparable max1;
            // Both branches scan the highs first into the shared range object and copy its bounds
            // out before the lows scan writes to that same object.
            if (checkIsPositiveOnly) {
                highValues.getMinMaxPositive(min, max, initialRange);
                min1 = initialRange.getMin();
                max1 = initialRange.getMax();
                lowValues.getMinMaxPositive(min, max, initialRange);
            } else {
                highValues.getMinMax(min, max, initialRange);
                min1 = initialRange.getMin();
                max1 = initialRange.getMax();
                lowValues.getMinMax(min, max, initialRange);
            }

            // Merges the saved high bounds into the result, so the returned range covers both
            // columns even though the lows scan reused the object.
            initialRange.union(min1, max1);

        } finally {
            lock.readUnlock();
        }
        return initialRange;
    }

    @Override
    public DataSeriesType getDataSeriesType() {
        return DataSeriesType.Ohlc;
    }

    /**
     * Adds one bar at the end; x goes in first so that the calculator, called last, already sees
     * the new value in the X column, along with whether unsorted data is accepted.
     */
    public void append(final Comparable x, final Comparable open, final Comparable high, final Comparable low, final Comparable close) {
        lock.writeLock();
        try {
            xColumn.add(x);
            openValues.add(open);
            highValues.add(high);
            lowValues.add(low);
            closeValues.add(close);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onAppendValue(xColumn, x, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Appends several bars; the five collections must be the same length, or the columns stop
     * lining up by index, and nothing here checks this. startIndex is read before the X add so the
     * calculator knows where the new X values begin; with 100 items already held, they start at
     * index 100.
     */
    public void append(final Iterable xItems, final Iterable openValuesItems, final Iterable highValuesItems, final Iterable lowValuesItems, final Iterable closeValuesItems) {
        lock.writeLock();
        try {
            final int startIndex = xColumn.size();
            xColumn.addRange(xItems);
            openValues.addRange(openValuesItems);
            highValues.addRange(highValuesItems);
            lowValues.addRange(lowValuesItems);
            closeValues.addRange(closeValuesItems);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onAppendValues(xColumn, startIndex, xItems, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Array form of the bulk append, with the same order and the same equal-length rule.
     */
    public void append(final Comparable[] xItems, final Comparable[] openValuesItems, final Comparable[] highValuesItems, final Comparable[] lowValuesItems, final Comparable[] closeValuesItems) {
        lock.writeLock();
        try {
            final int startIndex = xColumn.size();
            xColumn.addRange(xItems);
            openValues.addRange(openValuesItems);
            highValues.addRange(highValuesItems);
            lowValues.addRange(lowValuesItems);
            closeValues.addRange(closeValuesItems);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onAppendValues(xColumn, startIndex, xItems, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * IValues form; the parameters hide the fields of the same names, so the lists are reached
     * through this.
     */
    public void append(final IValues xValues, final IValues openValues, final IValues highValues, final IValues lowValues, final IValues closeValues) {
        lock.writeLock();
        try {
            final int startIndex = xColumn.size();
            xColumn.addRange(xValues);
            this.openValues.addRange(openValues);
            this.highValues.addRange(highValues);
            this.lowValues.addRange(lowValues);
            this.closeValues.addRange(closeValues);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onAppendValues(xColumn, startIndex, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Replaces the prices of one existing bar; X stays as it is, so the distribution calculator is
     * not called.
     */
    public void update(final int itemIndex, final Comparable openValue, final Comparable highValue, final Comparable lowValue, final Comparable closeValue) {
        lock.writeLock();
        try {
            openValues.set(itemIndex, openValue);
            highValues.set(itemIndex, highValue);
            lowValues.set(itemIndex, lowValue);
            closeValues.set(itemIndex, closeValue);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Overwrites consecutive bars from itemIndex onwards in each price column; X values and the
     * calculator are left untouched.
     */
    public void update(final int itemIndex, final Iterable openValuesItems, final Iterable highValuesItems, final Iterable lowValuesItems, final Iterable closeValuesItems) {
        lock.writeLock();
        try {
            openValues.setRange(itemIndex, openValuesItems);
            highValues.setRange(itemIndex, highValuesItems);
            lowValues.setRange(itemIndex, lowValuesItems);
            closeValues.setRange(itemIndex, closeValuesItems);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Array form of the range update, again leaving X and the calculator alone.
     */
    public void update(final int itemIndex, final Comparable[] openValuesItems, final Comparable[] highValuesItems, final Comparable[] lowValuesItems, final Comparable[] closeValuesItems) {
        lock.writeLock();
        try {
            openValues.setRange(itemIndex, openValuesItems);
            highValues.setRange(itemIndex, highValuesItems);
            lowValues.setRange(itemIndex, lowValuesItems);
            closeValues.setRange(itemIndex, closeValuesItems);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * IValues form; this. selects the fields over the parameters of the same names.
     */
    public void update(final int itemIndex, final IValues openValues, final IValues highValues, final IValues lowValues, final IValues closeValues) {
        lock.writeLock();
        try {
            this.openValues.setRange(itemIndex, openValues);
            this.highValues.setRange(itemIndex, highValues);
            this.lowValues.setRange(itemIndex, lowValues);
            this.closeValues.setRange(itemIndex, closeValues);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Inserts one bar at index in every column, moving later bars along, and passes the index and
     * x to the calculator so it can account for where the value landed.
     */
    public void insert(final int index, final Comparable x, final Comparable open, final Comparable high, final Comparable low, final Comparable close) {
        lock.writeLock();
        try {
            xColumn.add(index, x);
            openValues.add(index, open);
            highValues.add(index, high);
            lowValues.add(index, low);
            closeValues.add(index, close);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onInsertValue(xColumn, index, x, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * An Iterable gives no size, so the inserted count is taken as the growth of the X column: 100
     * items before and 103 after gives 3. Each price collection is expected to hold that many
     * items as well.
     */
    public void insertRange(final int startIndex, final Iterable xItems, final Iterable openValuesItems, final Iterable highValuesItems, final Iterable lowValuesItems, final Iterable closeValuesItems) {
        lock.writeLock();
        try {
            final int oldCount = xColumn.size();
            xColumn.addRange(startIndex, xItems);
            final int newCount = xColumn.size();
            openValues.addRange(startIndex, openValuesItems);
            highValues.addRange(startIndex, highValuesItems);
            lowValues.addRange(startIndex, lowValuesItems);
            closeValues.addRange(startIndex, closeValuesItems);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onInsertValues(xColumn, startIndex, newCount - oldCount, xItems, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Array form of insertRange, with the count again taken from the growth of the X column.
     */
    public void insertRange(final int startIndex, final Comparable[] xItems, final Comparable[] openValuesItems, final Comparable[] highValuesItems, final Comparable[] lowValuesItems, final Comparable[] closeValuesItems) {
        lock.writeLock();
        try {
            final int oldCount = xColumn.size();
            xColumn.addRange(startIndex, xItems);
            final int newCount = xColumn.size();
            openValues.addRange(startIndex, openValuesItems);
            highValues.addRange(startIndex, highValuesItems);
            lowValues.addRange(startIndex, lowValuesItems);
            closeValues.addRange(startIndex, closeValuesItems);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onInsertValues(xColumn, startIndex, newCount - oldCount, xItems, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * IValues form; this. selects the fields hidden by the parameters of the same names.
     */
    public void insertRange(final int startIndex, final IValues xValues, final IValues openValues, final IValues highValues, final IValues lowValues, final IValues closeValues) {
        lock.writeLock();
        try {
            final int oldCount = xColumn.size();
            xColumn.addRange(startIndex, xValues);
            final int newCount = xColumn.size();
            this.openValues.addRange(startIndex, openValues);
            this.highValues.addRange(startIndex, highValues);
            this.lowValues.addRange(startIndex, lowValues);
            this.closeValues.addRange(startIndex, closeValues);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onInsertValues(xColumn, startIndex, newCount - oldCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }

    }

    /**
     * Removes one bar at index from every column; the calculator then gets only a general notice
     * of removal, with no index or value.
     */
    public void removeAt(final int index) {
        lock.writeLock();
        try {
            xColumn.remove(index);
            openValues.remove(index);
            highValues.remove(index);
            lowValues.remove(index);
            closeValues.remove(index);
            onDataSeriesChanged(1);
            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Removes count bars starting at index from every column, then gives the calculator the same
     * general removal notice as removeAt.
     */
    public void removeRange(final int index, final int count) {
        lock.writeLock();
        try {
            xColumn.removeRange(index, count);
            openValues.removeRange(index, count);
            highValues.removeRange(index, count);
            lowValues.removeRange(index, count);
            closeValues.removeRange(index, count);
            onDataSeriesChanged(1);
            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        } finally {
            lock.writeUnlock();
        }
    }
}
