/*
 * Mirrors the heatmap X or Y list's own sorted and evenly spaced flags after each update. All four
 * callbacks ignore their index, offset and value and go through one helper.
 */
package com.ixvevio.charting.model.datadistributioncalculator;

import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.ISmartList;

public class DefaultHeatmapDataDistributionCalculator extends BaseHeatmapDataDistributionCalculator
{
    /**
     * Both flags start true until the first update is seen.
     */
    public DefaultHeatmapDataDistributionCalculator()
    {
        dataEvenlySpaced = true;
        dataSortedAscending = true;
    }

    @Override
    public void onUpdateXValue(ISmartList sender, int index, Comparable value, boolean isCategoryAxis)
    {
        updateDataDistributionFlags(sender, isCategoryAxis);
    }

    @Override
    public void onUpdateXValues(ISmartList sender, int offset, IValues values, boolean isCategoryAxis)
    {
        updateDataDistributionFlags(sender, isCategoryAxis);
    }

    @Override
    public void onUpdateYValue(ISmartList sender, int index, Comparable value, boolean isCategoryAxis)
    {
        updateDataDistributionFlags(sender, isCategoryAxis);
    }

    @Override
    public void onUpdateYValues(ISmartList sender, int offset, IValues values, boolean isCategoryAxis)
    {
        updateDataDistributionFlags(sender, isCategoryAxis);
    }
    
    /**
     * Needs no type check, since every heatmap callback passes an ISmartList; its flags are copied
     * unchanged.
     */
    private void updateDataDistributionFlags(ISmartList sender, boolean isCategoryAxis)
    {
        dataEvenlySpaced = sender.isDataEvenlySpaced();
        dataSortedAscending = sender.isDataSortedAscending();

        // As in the default calculator, a non-category axis with unsorted data ends in
        // AxisLabelPlacementUtil.fail and a thrown exception, after the flags are already set.
        if (!dataSortedAscending && !isCategoryAxis)
        {
            AxisLabelPlacementUtil.fail();
            throw null;
        }
    }
}
