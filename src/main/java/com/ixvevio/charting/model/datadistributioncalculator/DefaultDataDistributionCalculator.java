/*
 * Copies the sorted and evenly spaced flags from the list being changed instead of working them
 * out from the values. Every append, insert and update callback ignores its offset, index and
 * values and calls one helper with the sender and the category-axis flag. When the sender is an
 * ISmartList, the flags come from it; any other list sets both to false. Unsorted data on an axis
 * that is not a category axis then ends in a call to AxisLabelPlacementUtil.fail and a thrown
 * exception.
 */
package com.ixvevio.charting.model.datadistributioncalculator;

import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.IDataDistributionProvider;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.ISmartList;

public final class DefaultDataDistributionCalculator extends BaseDataDistributionCalculator
{
    /**
     * Starts as sorted and evenly spaced, so both flags read true until the first change is
     * reported.
     */
    public DefaultDataDistributionCalculator()
    {
        dataSortedAscending = true;
        dataEvenlySpaced = true;
    }

    /**
     * The appended value is not read; the whole new state comes from the sender.
     */
    @Override
    public void onAppendValue(ISciList sender, Comparable value, boolean isCategoryAxis)
    {
        updateDataDistributionFlags(sender, isCategoryAxis);
    }

    @Override
    public void onAppendValues(ISciList sender, int offset, Iterable values, boolean isCategoryAxis)
    {
        updateDataDistributionFlags(sender, isCategoryAxis);
    }

    @Override
    public void onAppendValues(ISciList sender, int offset, Comparable[] values, boolean isCategoryAxis)
    {
        updateDataDistributionFlags(sender, isCategoryAxis);
    }

    @Override
    public void onAppendValues(ISciList sender, int offset, IValues values, boolean isCategoryAxis)
    {
        updateDataDistributionFlags(sender, isCategoryAxis);
    }

    @Override
    public void onInsertValue(ISciList sender, int index, Comparable value, boolean isCategoryAxis)
    {
        updateDataDistributionFlags(sender, isCategoryAxis);
    }

    @Override
    public void onInsertValues(ISciList sender, int index, int offset, Iterable values, boolean isCategoryAxis)
    {
        updateDataDistributionFlags(sender, isCategoryAxis);
    }

    @Override
    public void onInsertValues(ISciList sender, int index, int offset, Comparable[] values, boolean isCategoryAxis)
    {
        updateDataDistributionFlags(sender, isCategoryAxis);
    }

    @Override
    public void onInsertValues(ISciList sender, int index, int offset, IValues values, boolean isCategoryAxis)
    {
        updateDataDistributionFlags(sender, isCategoryAxis);
    }

    @Override
    public void onUpdateValue(ISciList sender, int index, Comparable value, boolean isCategoryAxis)
    {
        updateDataDistributionFlags(sender, isCategoryAxis);
    }

    @Override
    public void onUpdateValues(ISciList sender, int offset, int count, Iterable values, boolean isCategoryAxis)
    {
        updateDataDistributionFlags(sender, isCategoryAxis);
    }

    @Override
    public void onUpdateValues(ISciList sender, int offset, int count, Comparable[] values, boolean isCategoryAxis)
    {
        updateDataDistributionFlags(sender, isCategoryAxis);
    }

    @Override
    public void onUpdateValues(ISciList sender, int offset, int count, IValues values, boolean isCategoryAxis)
    {
        updateDataDistributionFlags(sender, isCategoryAxis);
    }

    /**
     * Both flags are assigned before the check below, so they already hold the new state even when
     * the method ends in an exception.
     */
    private void updateDataDistributionFlags(ISciList sender, boolean isCategoryAxis)
    {
        if (sender instanceof ISmartList)
        {
            // The ISmartList is read through IDataDistributionProvider, which it must extend for
            // this assignment to compile, and its own flags are copied as they are.
            IDataDistributionProvider dataDistributionProvider = (ISmartList) sender;
            dataEvenlySpaced = dataDistributionProvider.isDataEvenlySpaced();
            dataSortedAscending = dataDistributionProvider.isDataSortedAscending();
        }
        else
        {
            // A list that does not track its own distribution sets both flags to false, so its
            // data is never treated as sorted or evenly spaced.
            dataEvenlySpaced = false;
            dataSortedAscending = false;
        }

        // Category axes are exempt, so only a non-category axis with unsorted data reaches the
        // failure.
        if (!dataSortedAscending && !isCategoryAxis)
        {
            AxisLabelPlacementUtil.fail();
            throw null;
        }
    }
}
