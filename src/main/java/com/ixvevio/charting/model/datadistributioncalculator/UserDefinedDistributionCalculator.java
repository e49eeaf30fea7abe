/*
 * Lets the caller state the sorted and evenly spaced flags directly through setters instead of
 * deriving them from the data. Every append, insert and update callback is empty. The flags
 * therefore change only through the setters, through clear, or through a removal, which the base
 * class turns into evenly spaced false.
 */
package com.ixvevio.charting.model.datadistributioncalculator;

import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.ISciList;

public class UserDefinedDistributionCalculator extends BaseDataDistributionCalculator
{
    /**
     * Both flags start true, the same state clear restores.
     */
    public UserDefinedDistributionCalculator()
    {
        dataSortedAscending = true;
        dataEvenlySpaced = true;
    }

    /**
     * Stores the value as given, with no check against the data; later changes to the list do not
     * alter it.
     */
    public final void setDataSortedAscending(boolean newValue)
    {
        this.dataSortedAscending = newValue;
    }

    /**
     * Like the sort setter, this stores the value unchecked; the next removal still sets it to
     * false through the base class.
     */
    public final void setDataEvenlySpaced(boolean newValue)
    {
        this.dataEvenlySpaced = newValue;
    }

    /**
     * Left empty, so appended, inserted or updated values never override the flags the caller has
     * set.
     */
    @Override
    public void onAppendValue(ISciList sender, Comparable value, boolean isCategoryAxis)
    {

    }

    @Override
    public void onAppendValues(ISciList sender, int offset, Iterable values, boolean isCategoryAxis)
    {

    }

    @Override
    public void onAppendValues(ISciList sender, int offset, Comparable[] values, boolean isCategoryAxis)
    {

    }

    @Override
    public void onAppendValues(ISciList sender, int offset, IValues values, boolean isCategoryAxis)
    {

    }

    @Override
    public void onInsertValue(ISciList sender, int index, Comparable value, boolean isCategoryAxis)
    {

    }

    @Override
    public void onInsertValues(ISciList sender, int index, int offset, Iterable values, boolean isCategoryAxis)
    {

    }

    @Override
    public void onInsertValues(ISciList sender, int index, int offset, Comparable[] values, boolean isCategoryAxis)
    {

    }

    @Override
    public void onInsertValues(ISciList sender, int index, int offset, IValues values, boolean isCategoryAxis)
    {

    }

    @Override
    public void onUpdateValue(ISciList sender, int index, Comparable value, boolean isCategoryAxis)
    {

    }

    @Override
    public void onUpdateValues(ISciList sender, int offset, int count, Iterable values, boolean isCategoryAxis)
    {

    }

    @Override
    public void onUpdateValues(ISciList sender, int offset, int count, Comparable[] values, boolean isCategoryAxis)
    {

    }

    @Override
    public void onUpdateValues(ISciList sender, int offset, int count, IValues values, boolean isCategoryAxis)
    {

    }
}
