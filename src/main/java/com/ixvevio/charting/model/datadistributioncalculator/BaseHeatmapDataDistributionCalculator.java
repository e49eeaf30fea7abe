/*
 * Holds the same two flags as the non-heatmap base, for heatmap data whose X and Y values are
 * updated through separate callbacks. The getters are final and subclasses set the protected
 * fields.
 */
package com.ixvevio.charting.model.datadistributioncalculator;

import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.ISmartList;

public abstract class BaseHeatmapDataDistributionCalculator implements IHeatmapDataDistributionCalculator
{
    protected boolean dataSortedAscending;
    protected boolean dataEvenlySpaced;
    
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

    /**
     * Resets both flags to true, the same state the default heatmap subclass sets in its
     * constructor.
     */
    public void clear()
    {
        dataSortedAscending = true;
        dataEvenlySpaced = true;
    }

    /**
     * Each X or Y callback receives the ISmartList that changed, so a subclass can read that
     * list's own flags directly.
     */
    public abstract void onUpdateXValue(ISmartList sender, int index, Comparable value, boolean isCategoryAxis);
    public abstract void onUpdateXValues(ISmartList sender, int offset, IValues values, boolean isCategoryAxis);
    public abstract void onUpdateYValue(ISmartList sender, int index, Comparable value, boolean isCategoryAxis);
    public abstract void onUpdateYValues(ISmartList sender, int offset, IValues values, boolean isCategoryAxis);
}
