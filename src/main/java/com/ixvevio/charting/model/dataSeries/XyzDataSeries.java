/*
 * Holds a chart data series in which each point has an x, y and z value, kept in three parallel
 * columns: the inherited xColumn plus the y and z lists declared here. Every mutator takes the
 * inherited write lock, changes the columns at matching indices, and calls onDataSeriesChanged(1).
 * When x values change, it also passes the x column to the data distribution calculator so the
 * calculator can refresh its flags. The lock is released in a finally block. getWindowedYRange
 * reads the y column under the read lock. The columns are either growable lists or fixed-capacity
 * FIFO buffers, and initColumns and initColumnsAsFifo rebuild y and z alongside the x column.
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

/**
 * Point i of the series is (xColumn[i], yValues[i], zValues[i]), so each operation here applies
 * the same index or index range to every column it touches.
 */
public class XyzDataSeries extends XDataSeries implements IXyzDataSeries {

    /**
     * Element class for the z column; the constructor, initColumns and initColumnsAsFifo each pass
     * it to the list or FIFO factory.
     */
    protected final Class zType;

    /**
     * The y column, index-aligned with xColumn. initColumns and initColumnsAsFifo reassign this
     * field, so a list obtained earlier from getYValues stops being the series' column after
     * either call.
     */
    private ISciList yValues;

    /**
     * The z column, aligned and replaced in the same way as yValues.
     */
    private ISciList zValues;

    /**
     * Uses a new DefaultDataDistributionCalculator for x-distribution tracking.
     */
    public XyzDataSeries(Class xType, Class yType, Class zType){
        this(xType, yType, zType, new DefaultDataDistributionCalculator());
    }

    public XyzDataSeries(Class xType, Class yType, Class zType, IDataDistributionCalculator dataDistributionCalculator) {
        super(xType, yType, dataDistributionCalculator);

        this.zType = zType;

        // The superclass constructor receives xType and yType; the y and z lists are created here
        // at DEFAULT_SIZE so the series starts with three empty columns.
        yValues = SciListFactory.create(yType, DEFAULT_SIZE);
        zValues = SciListFactory.create(zType, DEFAULT_SIZE);
    }

    public final Class getZType() {
        return zType;
    }

    @Override
    public ISciList getYValues() {
        return yValues;
    }

    @Override
    public ISciList getZValues() {
        return zValues;
    }

    @Override
    public boolean getHasValues() {
        // Reports data only when all three columns are non-empty, so a series with x values but an
        // empty z column counts as having no values.
        return xColumn.size() > 0 && yValues.size() > 0 && zValues.size() > 0;
    }

    @Override
    protected void updateYRange(IRange yRange) {
        // Fills the caller's range with the minimum and maximum of the whole y column, with no
        // index window.
        yValues.getMinMax(yRange);
    }

    @Override
    public IRange getWindowedYRange(IndexRange indexRange, boolean getPositiveRange) {
        // The window is clamped to the data and endIndex is exclusive. For indexRange 2..5 with a
        // count of 4, startIndex is 2 and endIndex is min(6, 4) = 4, so indices 2 and 3 are
        // scanned; a min of -3 becomes 0.
        int startIndex = Math.max(indexRange.getMin(), 0);
        int endIndex = Math.min(indexRange.getMax() + 1, getCount());

        // A fresh range of the y element type, filled in place by the min/max call below and then
        // returned.
        IRange range = RangeFactory.newRange(yType);

        // The read lock keeps writers, which all take the write lock, from changing the y column
        // during the scan.
        lock.readLock();
        try {
            // The flag selects getMinMaxPositive instead of getMinMax over the same index window.
            if (getPositiveRange)
                yValues.getMinMaxPositive(startIndex, endIndex, range);
            else
                yValues.getMinMax(startIndex, endIndex, range);
        } finally {
            lock.readUnlock();
        }

        return range;
    }

    @Override
    public DataSeriesType getDataSeriesType() {
        return DataSeriesType.Xyz;
    }

    /**
     * Removes the same index from all three columns so they stay aligned, then tells the
     * calculator values were removed so it can revise its distribution flags.
     */
    public void removeAt(int index){
        lock.writeLock();

        try {
            xColumn.remove(index);
            yValues.remove(index);
            zValues.remove(index);
            onDataSeriesChanged(1);
            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Removes count points starting at index from each column; as with removeAt, the calculator
     * gets the removal notice only after every column has shrunk.
     */
    public void removeRange(final int index, final int count){
        lock.writeLock();

        try {
            xColumn.removeRange(index, count);
            yValues.removeRange(index, count);
            zValues.removeRange(index, count);
            onDataSeriesChanged(1);
            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    protected void clearColumns() {
        // The superclass clears its columns; the y and z lists are emptied here, keeping their
        // current list or FIFO type.
        super.clearColumns();

        yValues.clear();
        zValues.clear();
    }

    @Override
    protected void initColumnsAsFifo(int capacity) {
        // Replaces y and z with FIFO buffers of the same capacity given to the superclass, so all
        // three columns hold the same number of latest points.
        super.initColumnsAsFifo(capacity);

        yValues = FifoBufferFactory.create(yType, capacity);
        zValues = FifoBufferFactory.create(zType, capacity);
    }

    @Override
    protected void initColumns() {
        // Switches y and z back to growable lists at DEFAULT_SIZE after the superclass
        // reinitialises its columns.
        super.initColumns();

        yValues = SciListFactory.create(yType, DEFAULT_SIZE);
        zValues = SciListFactory.create(zType, DEFAULT_SIZE);
    }

    /**
     * Appends one point to the end of every column. The calculator is called after xColumn already
     * holds the new value, so it sees the column with the point included.
     */
    public void append(Comparable xValue, Comparable yValue, Comparable zValue) {
        lock.writeLock();

        try {
            xColumn.add(xValue);
            yValues.add(yValue);
            zValues.add(zValue);

            onDataSeriesChanged(1);
            dataDistributionCalculator.onAppendValue(xColumn, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void append(Iterable xItems, Iterable yItems, Iterable zItems) {
        lock.writeLock();

        try {
            // The x size before appending is the index of the first new point. For example, with
            // 10 existing points and 3 appended, startFrom is 10 and the new points sit at 10..12;
            // the calculator uses this to examine only the new tail.
            final int startFrom = xColumn.size();

            xColumn.addRange(xItems);
            yValues.addRange(yItems);
            zValues.addRange(zItems);

            onDataSeriesChanged(1);
            dataDistributionCalculator.onAppendValues(xColumn, startFrom, xItems, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Array overload of the Iterable append, with the same startFrom bookkeeping.
     */
    public void append(Comparable[] xItems, Comparable[] yItems, Comparable[] zItems) {
        lock.writeLock();

        try {
            final int startFrom = xColumn.size();

            xColumn.addRange(xItems);
            yValues.addRange(yItems);
            zValues.addRange(zItems);

            onDataSeriesChanged(1);
            dataDistributionCalculator.onAppendValues(xColumn, startFrom, xItems, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * IValues overload of the same append sequence.
     */
    public void append(IValues xItems, IValues yItems, IValues zItems) {
        lock.writeLock();

        try {
            final int startFrom = xColumn.size();

            xColumn.addRange(xItems);
            yValues.addRange(yItems);
            zValues.addRange(zItems);

            onDataSeriesChanged(1);
            dataDistributionCalculator.onAppendValues(xColumn, startFrom, xItems, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Inserts one point at index in every column, shifting later points. The calculator is told
     * the index so it can check order against the neighbouring x values.
     */
    public void insert(int index, Comparable xValue, Comparable yValue, Comparable zValue) {
        lock.writeLock();

        try {
            xColumn.add(index, xValue);
            yValues.add(index, yValue);
            zValues.add(index, zValue);

            onDataSeriesChanged(1);
            dataDistributionCalculator.onInsertValue(xColumn, index, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void insertRange(int index, Iterable xItems, Iterable yItems, Iterable zItems) {
        lock.writeLock();

        try {
            // An Iterable has no length, so the inserted count is measured from the growth of the
            // x column. For example, a size of 5 with 3 items inserted gives 8 - 5 = 3.
            final int startFrom = xColumn.size();
            xColumn.addRange(index, xItems);
            final int insertedItemsCount = xColumn.size() - startFrom;

            yValues.addRange(index, yItems);
            zValues.addRange(index, zItems);

            onDataSeriesChanged(1);
            dataDistributionCalculator.onInsertValues(xColumn, index, insertedItemsCount, xItems, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Array overload of insertRange; the count is still taken from x column growth rather than the
     * array length.
     */
    public void insertRange(int index, Comparable[] xItems, Comparable[] yItems, Comparable[] zItems) {
        lock.writeLock();

        try {
            final int startFrom = xColumn.size();
            xColumn.addRange(index, xItems);
            final int insertedItemsCount = xColumn.size() - startFrom;

            yValues.addRange(index, yItems);
            zValues.addRange(index, zItems);

            onDataSeriesChanged(1);
            dataDistributionCalculator.onInsertValues(xColumn, index, insertedItemsCount, xItems, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * IValues overload of insertRange with the same count derivation.
     */
    public void insertRange(int index, IValues xItems, IValues yItems, IValues zItems) {
        lock.writeLock();

        try {
            final int startFrom = xColumn.size();
            xColumn.addRange(index, xItems);
            final int insertedItemsCount = xColumn.size() - startFrom;

            yValues.addRange(index, yItems);
            zValues.addRange(index, zItems);

            onDataSeriesChanged(1);
            dataDistributionCalculator.onInsertValues(xColumn, index, insertedItemsCount, xItems, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Overwrites all three values at index, then passes the new x value to the calculator, because
     * replacing x can change sort order.
     */
    public void updateXyzAt(int index, Comparable xValue, Comparable yValue, Comparable zValue) {
        lock.writeLock();

        try {
            xColumn.set(index, xValue);
            yValues.set(index, yValue);
            zValues.set(index, zValue);

            onDataSeriesChanged(1);
            dataDistributionCalculator.onUpdateValue(xColumn, index, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Only the x column changes, but the calculator is still notified since the point's x position
     * moved.
     */
    public void updateXAt(int index, Comparable xValue){
        lock.writeLock();

        try {
            xColumn.set(index, xValue);

            onDataSeriesChanged(1);
            dataDistributionCalculator.onUpdateValue(xColumn, index, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * No calculator call, because the calculator is only given the x column and a y change leaves
     * it unaffected.
     */
    public void updateYAt(int index, Comparable yValue){
        lock.writeLock();

        try {
            yValues.set(index, yValue);

            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Z-only counterpart of updateYAt, likewise without a calculator call.
     */
    public void updateZAt(int index, Comparable zValue){
        lock.writeLock();

        try {
            zValues.set(index, zValue);

            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    public void updateRangeXyzAt(int index, Iterable xItems, Iterable yItems, Iterable zItems) {
        lock.writeLock();

        try {
            // The x size is captured before and after setRange. The difference is zero when
            // setRange only overwrites existing slots, and any growth it causes is passed to the
            // calculator as the changed count.
            final int oldCount = xColumn.size();
            xColumn.setRange(index, xItems);
            final int newCount = xColumn.size();

            yValues.setRange(index, yItems);
            zValues.setRange(index, zItems);

            onDataSeriesChanged(1);
            dataDistributionCalculator.onUpdateValues(xColumn, index, newCount- oldCount, xItems, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * X-only range overwrite, using the same size-difference bookkeeping as the three-column
     * variant.
     */
    public void updateRangeXAt(int index, Iterable xItems){
        lock.writeLock();

        try {
            final int oldCount = xColumn.size();
            xColumn.setRange(index, xItems);
            final int newCount = xColumn.size();

            onDataSeriesChanged(1);
            dataDistributionCalculator.onUpdateValues(xColumn, index, newCount- oldCount, xItems, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Overwrites y values starting at index; only the change notification follows.
     */
    public void updateRangeYAt(int index, Iterable yItems){
        lock.writeLock();

        try {
            yValues.setRange(index, yItems);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    public void updateRangeZAt(int index, Iterable zItems){
        lock.writeLock();

        try {
            zValues.setRange(index, zItems);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Array overload of updateRangeXyzAt with the same oldCount/newCount bookkeeping.
     */
    public void updateRangeXyzAt(int index, Comparable[] xItems, Comparable[] yItems, Comparable[] zItems) {
        lock.writeLock();

        try {
            final int oldCount = xColumn.size();
            xColumn.setRange(index, xItems);
            final int newCount = xColumn.size();

            yValues.setRange(index, yItems);
            zValues.setRange(index, zItems);

            onDataSeriesChanged(1);
            dataDistributionCalculator.onUpdateValues(xColumn, index, newCount - oldCount, xItems, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Array overload of the x-only range overwrite.
     */
    public void updateRangeXAt(int index, Comparable[] xItems){
        lock.writeLock();

        try {
            final int oldCount = xColumn.size();
            xColumn.setRange(index, xItems);
            final int newCount = xColumn.size();

            onDataSeriesChanged(1);
            dataDistributionCalculator.onUpdateValues(xColumn, index, newCount - oldCount, xItems, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Array overload of the y-only range overwrite.
     */
    public void updateRangeYAt(int index, Comparable[] yItems){
        lock.writeLock();

        try {
            yValues.setRange(index, yItems);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Array overload of the z-only range overwrite.
     */
    public void updateRangeZAt(int index, Comparable[] zItems){
        lock.writeLock();

        try {
            zValues.setRange(index, zItems);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * IValues overload of updateRangeXyzAt, following the same step order.
     */
    public void updateRangeXyzAt(int index, IValues xItems, IValues yItems, IValues zItems) {
        lock.writeLock();

        try {
            final int oldCount = xColumn.size();
            xColumn.setRange(index, xItems);
            final int newCount = xColumn.size();

            yValues.setRange(index, yItems);
            zValues.setRange(index, zItems);

            onDataSeriesChanged(1);
            dataDistributionCalculator.onUpdateValues(xColumn, index, newCount - oldCount, xItems, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * IValues overload of the x-only range overwrite.
     */
    public void updateRangeXAt(int index, IValues xItems){
        lock.writeLock();

        try {
            final int oldCount = xColumn.size();
            xColumn.setRange(index, xItems);
            final int newCount = xColumn.size();

            onDataSeriesChanged(1);
            dataDistributionCalculator.onUpdateValues(xColumn, index, newCount - oldCount, xItems, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * IValues overload of the y-only range overwrite.
     */
    public void updateRangeYAt(int index, IValues yItems){
        lock.writeLock();

        try {
            yValues.setRange(index, yItems);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * IValues overload of the z-only range overwrite.
     */
    public void updateRangeZAt(int index, IValues zItems){
        lock.writeLock();

        try {
            zValues.setRange(index, zItems);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }
}
