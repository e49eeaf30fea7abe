/*
 * Holds a fixed grid of Z values whose X and Y coordinates are not stored but computed from a
 * start and a step per axis; start 10 and step 2 put column 3 at 16. The Z values live in one flat
 * buffer of xSize * ySize cells laid out row by row, and getZIndex, getXIndex and getYIndex
 * convert between a cell and its position in that buffer. The grid size is fixed at construction,
 * so FIFO capacity and clear throw, and writes only overwrite cells under the write lock. The
 * start and step setters signal a change only when the value differs.
 */
package com.ixvevio.charting.model.dataSeries;

import androidx.annotation.NonNull;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.model.IValues;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.FifoBufferFactory;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.data.numerics.math.GenericMathFactory;
import com.ixvevio.data.numerics.math.IMath;

import java.util.List;

public class UniformHeatmapDataSeries extends DataSeries implements IUniformHeatmapDataSeries {
    /**
     * Flat row-major Z storage of exactly count cells, created once in the constructor.
     */
    private final ISciList zValueList;
    protected final Class zType;
    protected final IMath zMath;
    /**
     * Grid dimensions and their product, fixed for the life of the series; count is what getCount
     * reports.
     */
    protected final int xSize;
    protected final int ySize;
    protected final int count;
    /**
     * Start and step per axis; the setters keep both steps above zero, which the index mapping
     * relies on when it divides by them.
     */
    private Comparable startX;
    private Comparable stepX;
    private Comparable startY;
    private Comparable stepY;

    /**
     * Starts each axis at its zero value with a step of that zero incremented once, and sizes the
     * Z buffer to every cell up front so any cell can be read or set before data arrives.
     */
    public UniformHeatmapDataSeries(final Class xType, final Class yType, final Class zType, final int xSize, final int ySize) {
        super(xType, yType);
        this.startX = (Comparable) xMath.getZeroValue();
        this.stepX = (Comparable) xMath.inc(startX);
        this.startY = (Comparable) yMath.getZeroValue();
        this.stepY = (Comparable) yMath.inc(startY);
        this.zType = zType;
        this.zMath = GenericMathFactory.create(zType);
        this.xSize = xSize;
        this.ySize = ySize;
        this.count = xSize * ySize;
        this.zValueList = FifoBufferFactory.create(zType, count);
        zValueList.setSize(count);
    }

    @Override
    public final int getXSize() {
        return xSize;
    }

    @Override
    public final int getYSize() {
        return ySize;
    }

    @Override
    public final DataSeriesType getDataSeriesType() {
        return DataSeriesType.Heatmap;
    }

    @Override
    public final int getCount() {
        return count;
    }

    /**
     * The grid has a fixed size, so FIFO capacity can be neither read nor set.
     */
    @Override
    public final Integer getFifoCapacity() {
        throw new UnsupportedOperationException("This operation isn't supported by this type of data series");
    }

    @Override
    public final void setFifoCapacity(final Integer fifoCapacity) {
        throw new UnsupportedOperationException("This operation isn't supported by this type of data series");
    }

    @Override
    public final ISciList getZValues() {
        return zValueList;
    }

    /**
     * Cells are evenly spaced by construction, and X grows with index because the step is kept
     * positive, so this flag and the sorted flag are constant.
     */
    @Override
    public final boolean isDataEvenlySpaced() {
        return true;
    }

    @Override
    public final boolean isDataSortedAscending() {
        return true;
    }

    @Override
    public final boolean isFifo() {
        return false;
    }

    /**
     * Returns without signalling when the new start equals the current one; a start may be any
     * value, unlike a step.
     */
    public final void setStartX(@NonNull final Comparable startX) {
        if (xMath.compare(this.startX, startX) == 0) {
            return;
        }
        this.startX = startX;
        onDataSeriesChanged(1);
    }

    @Override
    public final Comparable getStartX() {
        return startX;
    }

    /**
     * The equality test comes before the guard, so passing the current step returns at once; any
     * other value must be above zero, or Guard rejects it before the field changes.
     */
    public final void setStepX(@NonNull final Comparable stepX) {
        if (xMath.compare(this.stepX, stepX) == 0) {
            return;
        }
        Guard.isTrue(xMath.compare(stepX, xMath.getZeroValue()) > 0, "StepX should be greater than 0");
        this.stepX = stepX;
        onDataSeriesChanged(1);
    }

    @Override
    public final Comparable getStepX() {
        return stepX;
    }

    /**
     * Same no-change rule as setStartX, applied on the Y axis.
     */
    public final void setStartY(@NonNull final Comparable startY) {
        if (yMath.compare(this.startY, startY) == 0) {
            return;
        }
        this.startY = startY;
        onDataSeriesChanged(1);
    }

    @Override
    public final Comparable getStartY() {
        return startY;
    }

    /**
     * Same order as setStepX: the equality test runs first, then the step must be above zero.
     */
    public final void setStepY(@NonNull final Comparable stepY) {
        if (yMath.compare(this.stepY, stepY) == 0) {
            return;
        }
        Guard.isTrue(yMath.compare(stepY, yMath.getZeroValue()) > 0, "StepY should be greater than 0");
        this.stepY = stepY;
        onDataSeriesChanged(1);
    }

    @Override
    public Comparable getStepY() {
        return stepY;
    }

    @Override
    protected void updateXRange(final IRange range) {
        range.setMinMax(startX, getXValueAt(xSize));
    }

    @Override
    protected void updateYRange(final IRange range) {
        range.setMinMax(startY, getYValueAt(ySize));
    }

    @Override
    public IRange getWindowedYRange(final IndexRange indices, final boolean checkIsPositiveOnly) {
        final IRange range = getYRange();
        return RangeFactory.newRange(yType, range.getMin(), range.getMax());
    }

    @Override
    public IRange getWindowedYRange(final ICoordinateCalculator xCoordinateCalculator, final boolean checkIsPositiveOnly) {
        final IRange range = getYRange();
        return RangeFactory.newRange(yType, range.getMin(), range.getMax());
    }

    @Override
    public void getIndicesXRange(final IndexRange indices, final ICoordinateCalculator xCoordinateCalculator) {
        final double start = xMath.toDouble(startX);
        final double step = xMath.toDouble(stepX);

        final double min = xCoordinateCalculator.getMinAsDouble();
        final double max = xCoordinateCalculator.getMaxAsDouble();

        final int minIndex = (int) Math.floor((min - start) / step);
        final int maxIndex = (int) Math.ceil((max - start) / step);

        final int trimmedMinimum = Math.max(0, minIndex);
        final int trimmedMaximum = Math.min(xSize - 1, maxIndex);

        indices.setMinMax(trimmedMinimum, trimmedMaximum);
    }

    @Override
    public void getIndicesYRange(final IndexRange indices, final ICoordinateCalculator yCoordinateCalculator) {
        final double start = yMath.toDouble(startY);
        final double step = yMath.toDouble(stepY);

        final double min = yCoordinateCalculator.getMinAsDouble();
        final double max = yCoordinateCalculator.getMaxAsDouble();

        final int minIndex = (int) Math.floor((min - start) / step);
        final int maxIndex = (int) Math.ceil((max - start) / step);

        final int trimmedMinimum = Math.max(0, minIndex);
        final int trimmedMaximum = Math.min(ySize - 1, maxIndex);

        indices.setMinMax(trimmedMinimum, trimmedMaximum);
    }

    @Override
    public void clear(final boolean resetRange) {
        throw new UnsupportedOperationException("This operation isn't supported by this type of data series");
    }

    /**
     * Overwrites one cell under the write lock; getZIndex does not check the indices, so the flat
     * index reaches the buffer as computed.
     */
    public void updateZAt(final int xIndex, final int yIndex, final Comparable zValue) {
        lock.writeLock();
        try {
            final int dataIndex = getZIndex(xIndex, yIndex);
            zValueList.set(dataIndex, zValue);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Overwrites cells in row-major order, starting from the first cell.
     */
    public void updateZValues(final IValues zValues) {
        lock.writeLock();
        try {
            zValueList.setRange(0, zValues);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * List form of updateZValues.
     */
    public void updateZValues(final List zValues) {
        lock.writeLock();
        try {
            zValueList.setRange(0, zValues);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Array form of updateZValues.
     */
    public void updateZValues(final Comparable[] zValues) {
        lock.writeLock();
        try {
            zValueList.setRange(0, zValues);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Writes consecutive cells starting at (xIndex, yIndex). Rows are stored one after another, so
     * values past the end of a row continue at the start of the next: with xSize 4, a start of (3,
     * 0) and two values, cells (3, 0) and (0, 1) are filled.
     */
    public void updateRangeZAt(final int xIndex, final int yIndex, final IValues zValues) {
        lock.writeLock();
        try {
            final int dataIndex = getZIndex(xIndex, yIndex);
            zValueList.setRange(dataIndex, zValues);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * List form of updateRangeZAt, with the same wrap into following rows.
     */
    public void updateRangeZAt(final int xIndex, final int yIndex, final List zValues) {
        lock.writeLock();
        try {
            final int dataIndex = getZIndex(xIndex, yIndex);
            zValueList.setRange(dataIndex, zValues);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Array form of updateRangeZAt, with the same wrap into following rows.
     */
    public void updateRangeZAt(final int xIndex, final int yIndex, final Comparable[] zValues) {
        lock.writeLock();
        try {
            final int dataIndex = getZIndex(xIndex, yIndex);
            zValueList.setRange(dataIndex, zValues);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public Comparable getXValueAt(final int xIndex) {
        Comparable result = (Comparable) xMath.mult(stepX, xIndex);
        result = (Comparable) xMath.add(startX, result);
        return result;
    }

    @Override
    public Comparable getYValueAt(final int yIndex) {
        Comparable result = (Comparable) yMath.mult(stepY, yIndex);
        result = (Comparable) yMath.add(startY, result);
        return result;
    }

    @Override
    public Comparable getZValueAt(final int xIndex, final int yIndex) {
        final int dataIndex = getZIndex(xIndex, yIndex);
        return (Comparable) zValueList.get(dataIndex);
    }

    @Override
    public final int getXIndex(final int dataIndex) {
        return dataIndex % xSize;
    }

    @Override
    public final int getYIndex(final int dataIndex) {
        return dataIndex / xSize;
    }

    /**
     * Row-major position: the full rows before yIndex plus the column, so (1, 2) with xSize 4
     * gives 9; neither index is bounds-checked.
     */
    public final int getZIndex(final int xIndex, final int yIndex) {
        return yIndex * xSize + xIndex;
    }
}
