package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.data.model.IDataDistributionProvider;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.numerics.math.IMath;

/**
 * Read access to a data series plus observer registration. In DataSeries, data reads run under the
 * read lock from getLock.
 */
public interface IDataSeries extends IDataDistributionProvider
{
    /**
     * Callers holding this lock keep writers out while they read the columns.
     */
    IReadWriteLock getLock();

    String getSeriesName();

    /**
     * In DataSeries, both range getters return a reused instance that the next call refills.
     */
    IRange getXRange();

    IRange getYRange();

    /**
     * @return Type of the x-values
     */
    Class getXType();

    /**
     * @return Type of the y-values
     */
    Class getYType();

    /**
     * @return Returns a math helper for the x-type.
     * @see IDataSeries#getXType()
     */
    IMath getXMath();

    /**
     * @return Returns a math helper for the y-type.
     * @see IDataSeries#getYType()
     */
    IMath getYMath();

    /**
     * DataSeries defines this as getCount above zero; HlDataSeries also requires non-empty high
     * and low columns.
     */
    boolean getHasValues();

    /**
     * Gets the number of items in the data-series
     *
     * @return the number of items in the data-series
     */
    int getCount();

    /**
     * Gets the DataSeriesType of this DataSeries.
     */
    DataSeriesType getDataSeriesType();

    void getIndicesXRange(IndexRange indexRange, ICoordinateCalculator transformation);

    void getIndicesYRange(IndexRange indexRange, ICoordinateCalculator transformation);

    IRange getWindowedYRange(ICoordinateCalculator transformation, boolean withFifoMargin);

    /**
     * In DataSeries, adding an observer twice has no effect and null is rejected.
     */
    void addObserver(IDataSeriesObserver observer);

    void removeObserver(IDataSeriesObserver observer);
}
