/*
 * Holds the two distribution flags, sorted ascending and evenly spaced, and leaves each append,
 * insert and update callback to subclasses. The flags are protected fields that subclasses set in
 * their callbacks. The getters are final, so a subclass can change what the flags hold but not how
 * they are read. clear sets both flags to true, and a removal drops only the evenly spaced flag.
 */
package com.ixvevio.charting.model.datadistributioncalculator;

import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.ISciList;

public abstract class BaseDataDistributionCalculator implements IDataDistributionCalculator
{
    /**
     * Java starts this false, and the base class has no constructor, so it stays false until a
     * subclass constructor or clear sets it.
     */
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
     * Restores the start state in which empty data counts as both sorted and evenly spaced.
     */
    @Override
    public void clear()
    {
        dataSortedAscending = true;
        dataEvenlySpaced = true;
    }

    /**
     * Removing values cannot break ascending order, so only the spacing flag is dropped; it is set
     * false without checking the values that remain.
     */
    @Override
    public void updateDataDistributionFlagsWhenRemovedValues()
    {
        dataEvenlySpaced = false;
    }

    /**
     * Each callback receives the list that changed and whether its axis is a category axis; how
     * the flags follow from these is up to the subclass.
     */
    @Override
    public abstract void onAppendValue(ISciList sender, Comparable value, boolean isCategoryAxis);
    @Override
    public abstract void onAppendValues(ISciList sender, int offset, Iterable values, boolean isCategoryAxis);
    @Override
    public abstract void onAppendValues(ISciList sender, int offset, Comparable[] values, boolean isCategoryAxis);
    @Override
    public abstract void onAppendValues(ISciList sender, int offset, IValues values, boolean isCategoryAxis);
    @Override
    public abstract void onInsertValue(ISciList sender, int index, Comparable value, boolean isCategoryAxis);
    @Override
    public abstract void onInsertValues(ISciList sender, int index, int offset, Iterable values, boolean isCategoryAxis);
    @Override
    public abstract void onInsertValues(ISciList sender, int index, int offset, Comparable[] values, boolean isCategoryAxis);
    @Override
    public abstract void onInsertValues(ISciList sender, int index, int offset, IValues values, boolean isCategoryAxis);
    @Override
    public abstract void onUpdateValue(ISciList sender, int index, Comparable value, boolean isCategoryAxis);
    @Override
    public abstract void onUpdateValues(ISciList sender, int index, int offset, Iterable values, boolean isCategoryAxis);
    @Override
    public abstract void onUpdateValues(ISciList sender, int index, int offset, Comparable[] values, boolean isCategoryAxis);
    @Override
    public abstract void onUpdateValues(ISciList sender, int index, int offset, IValues values, boolean isCategoryAxis);
}
