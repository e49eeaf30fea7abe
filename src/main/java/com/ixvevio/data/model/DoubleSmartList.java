/*
 * Makes the double ring buffer searchable. findIndex casts and unboxes the value, then the shared
 * helper searches slots 0 to count, told by a constant flag that the data is ascending.
 */
package com.ixvevio.data.model;

import android.os.Parcelable;

import com.ixvevio.data.numerics.SearchMode;

class DoubleSmartList extends DoubleFifoBuffer implements ISmartList {
    public static final Parcelable.Creator CREATOR = new DoubleSmartListParcelCreator();

    public DoubleSmartList(int capacity) {
        super(capacity);
    }

    public boolean isDataSortedAscending() {
        return true;
    }

    public boolean isDataEvenlySpaced() {
        return true;
    }

    /**
     * A value of another boxed type fails this cast with ClassCastException, and a null fails on
     * unboxing in findTypedIndex.
     */
    public int findIndex(Comparable value, SearchMode searchMode) {
        return findTypedIndex((Double) value, searchMode);
    }

    public int findTypedIndex(Double value, SearchMode searchMode) {
        double typedValue = value.doubleValue();
        return SciListUtil.instance().findIndex(getItemsArray(), 0, count, isDataSortedAscending(), typedValue, searchMode);
    }
}
