/*
 * Makes the int ring buffer searchable. findIndex casts and unboxes the value, then the shared
 * helper searches slots 0 to count, told by a constant flag that the data is ascending.
 */
package com.ixvevio.data.model;

import android.os.Parcelable;

import com.ixvevio.data.numerics.SearchMode;

class IntSmartList extends IntFifoBuffer implements ISmartList {
    public static final Parcelable.Creator CREATOR = new IntSmartListParcelCreator();

    public IntSmartList(int capacity) {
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
        return findTypedIndex((Integer) value, searchMode);
    }

    public int findTypedIndex(Integer value, SearchMode searchMode) {
        int typedValue = value.intValue();
        return SciListUtil.instance().findIndex(getItemsArray(), 0, count, isDataSortedAscending(), typedValue, searchMode);
    }
}
