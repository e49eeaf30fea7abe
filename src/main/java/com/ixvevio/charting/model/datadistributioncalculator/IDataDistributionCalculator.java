/*
 * Declares the callbacks a list makes as values are appended, inserted, updated or removed. A
 * calculator uses them to keep the sorted and evenly spaced flags it reports through
 * IDataDistributionProvider.
 */
package com.ixvevio.charting.model.datadistributioncalculator;

import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.IDataDistributionProvider;
import com.ixvevio.data.model.ISciList;

public interface IDataDistributionCalculator extends IDataDistributionProvider
{
    /**
     * Resets the flags to their start state, which in the base class is both true.
     */
    void clear();

    /**
     * Called after values are removed; the base class then marks the data as not evenly spaced.
     */
    void updateDataDistributionFlagsWhenRemovedValues();
    
    /**
     * Each callback passes the list that changed and whether its axis is a category axis; the
     * overloads differ only in the form the new values come in.
     */
    void onAppendValue(ISciList sender, Comparable value, boolean isCategoryAxis);
    void onAppendValues(ISciList sender, int offset, Iterable values, boolean isCategoryAxis);
    void onAppendValues(ISciList sender, int offset, Comparable[] values, boolean isCategoryAxis);
    void onAppendValues(ISciList sender, int offset, IValues values, boolean isCategoryAxis);
    void onInsertValue(ISciList sender, int index, Comparable value, boolean isCategoryAxis);
    void onInsertValues(ISciList sender, int index, int offset, Iterable values, boolean isCategoryAxis);
    void onInsertValues(ISciList sender, int index, int offset, Comparable[] values, boolean isCategoryAxis);
    void onInsertValues(ISciList sender, int index, int offset, IValues values, boolean isCategoryAxis);
    void onUpdateValue(ISciList sender, int index, Comparable value, boolean isCategoryAxis);
    void onUpdateValues(ISciList sender, int index, int offset, Iterable values, boolean isCategoryAxis);
    void onUpdateValues(ISciList sender, int index, int offset, Comparable[] values, boolean isCategoryAxis);
    void onUpdateValues(ISciList sender, int index, int offset, IValues values, boolean isCategoryAxis);
}
