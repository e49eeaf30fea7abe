/*
 * Base for data series: holds the x and y types, a math helper and a reusable range object per
 * axis, a read-write lock for the subclasses' data, a name, an unsorted-data flag and a list of
 * observers. Subclasses store the data and fill the ranges through updateXRange and updateYRange,
 * which getXRange and getYRange call under the read lock on every call. Changes are reported
 * through onDataSeriesChanged, which calls every registered observer with this series and an
 * update type.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.data.numerics.math.GenericMathFactory;
import com.ixvevio.data.numerics.math.IMath;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings("WeakerAccess")
public abstract class DataSeries implements IDataSeries
{
    /**
     * Initial capacity subclasses use when they create their columns, as HlDataSeries does.
     */
    public static final int DEFAULT_SIZE = 128;
    protected static final String TAG = "DataSeries";

    private final List<IDataSeriesObserver> observers = new ArrayList<>();
    private String seriesName;

    /**
     * Defaults to false; subclasses such as HlDataSeries pass it to the data distribution
     * calculator on appends and inserts.
     */
    private boolean acceptsUnsortedData = false;

    protected final IReadWriteLock lock = new ReadWriteLock();

    /**
     * Guards only the observers list and is separate from the data lock.
     */
    private final Object observersLock = new Object();
    protected final Class xType, yType;
    protected final IMath xMath, yMath;

    /**
     * One range object per axis, created for the axis type and updated in place; every getXRange
     * or getYRange call returns the same instance, not a copy.
     */
    private final IRange xRange, yRange;

    protected DataSeries(Class xType, Class yType)
    {
        this.xType = xType;
        this.yType = yType;
        this.xMath = GenericMathFactory.create(xType);
        this.yMath = GenericMathFactory.create(yType);
        this.xRange = RangeFactory.newRange(xType);
        this.yRange = RangeFactory.newRange(yType);
    }

    @Override
    public final IReadWriteLock getLock()
    {
        return lock;
    }

    public final boolean getAcceptsUnsortedData()
    {
        return acceptsUnsortedData;
    }

    public final void setAcceptsUnsortedData(boolean acceptsUnsortedData)
    {
        this.acceptsUnsortedData = acceptsUnsortedData;
    }

    @Override
    public final String getSeriesName()
    {
        return seriesName;
    }

    public final void setSeriesName(final String seriesName)
    {
        // Setting an equal name, null to null included, does nothing; a real change notifies
        // observers with update type 1.
        if (Objects.equals(this.seriesName, seriesName))
        {
            return;
        }
        this.seriesName = seriesName;
        onDataSeriesChanged(1);
    }

    @Override
    public final IRange getXRange()
    {
        // The range is refreshed from the current data on each call while the read lock keeps
        // writers out.
        lock.readLock();
        try
        {
            updateXRange(xRange);
        }
        finally
        {
            lock.readUnlock();
        }
        return xRange;
    }

    @Override
    public final IRange getYRange()
    {
        lock.readLock();
        try
        {
            updateYRange(yRange);
        }
        finally
        {
            lock.readUnlock();
        }
        return yRange;
    }

    protected abstract void updateXRange(IRange range);

    protected abstract void updateYRange(IRange range);

    public final void clear()
    {
        clear(true);
    }

    public abstract void clear(boolean hintDataRemoved);

    public abstract int getCount();

    /**
     * Each min or max getter refreshes the whole range under the lock before reading one end of
     * it.
     */
    public Comparable getXMin()
    {
        return getXRange().getMin();
    }

    public Comparable getXMax()
    {
        return getXRange().getMax();
    }

    public Comparable getYMin()
    {
        return getYRange().getMin();
    }

    public Comparable getYMax()
    {
        return getYRange().getMax();
    }

    @Override
    public final Class getXType()
    {
        return xType;
    }

    @Override
    public final Class getYType()
    {
        return yType;
    }

    @Override
    public final IMath getXMath()
    {
        return xMath;
    }

    @Override
    public final IMath getYMath()
    {
        return yMath;
    }

    @Override
    public boolean getHasValues()
    {
        // True only when getCount is positive; subclasses may add conditions, as HlDataSeries
        // does.
        return getCount() > 0;
    }

    @Override
    public final void addObserver(IDataSeriesObserver observer)
    {
        //noinspection ConstantConditions
        Guard.notNull(observer, "observer");
        synchronized (observersLock)
        {
            // Duplicate registrations are ignored, so an observer is called at most once per
            // change.
            if (!observers.contains(observer))
            {
                observers.add(observer);
            }
        }
    }

    @Override
    public final void removeObserver(IDataSeriesObserver observer)
    {
        synchronized (observersLock)
        {
            // Removing an observer that was never added leaves the list unchanged.
            observers.remove(observer);
        }
    }

    /**
     * Observers run synchronously while observersLock is held. Other threads that add or remove
     * observers wait until dispatch ends. The loop runs over a copy, so an observer may remove
     * itself.
     */
    protected final void onDataSeriesChanged(int updateType)
    {
        synchronized (observersLock)
        {
            final List<IDataSeriesObserver> snapshot = new ArrayList<>(observers);
            final int size = snapshot.size();
            if (size > 0)
            {
                //noinspection ForLoopReplaceableByForEach
                for (int i = 0; i < size; i++)
                {
                    snapshot.get(i).onDataSeriesChanged(this, updateType);
                }
            }
        }
    }

    public abstract DataSeriesType getDataSeriesType();

    public abstract boolean isDataSortedAscending();

    public abstract boolean isDataEvenlySpaced();

    public abstract void getIndicesXRange(IndexRange outRange, ICoordinateCalculator transformation);

    public abstract void getIndicesYRange(IndexRange outRange, ICoordinateCalculator transformation);

    public abstract IRange getWindowedYRange(ICoordinateCalculator transformation, boolean withFifoMargin);

    public abstract IRange getWindowedYRange(IndexRange indexRange, boolean withFifoMargin);

    public abstract Integer getFifoCapacity();

    public abstract void setFifoCapacity(Integer fifoCapacity);

    public abstract boolean isFifo();
}
