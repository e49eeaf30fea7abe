/*
 * Makes the date ring buffer searchable. findIndex casts the value to Date, then the shared helper
 * searches slots 0 to count, told by a constant flag that the data is ascending.
 */
package com.ixvevio.data.model;

import android.os.Parcelable;

import com.ixvevio.data.numerics.SearchMode;

import java.util.Date;

class DateSmartList extends DateFifoBuffer implements ISmartList {
    public static final Parcelable.Creator CREATOR = new DateSmartListParcelCreator();

    public DateSmartList(int capacity) {
        super(capacity);
    }

    public boolean isDataSortedAscending() {
        return true;
    }

    public boolean isDataEvenlySpaced() {
        return true;
    }

    public int findIndex(Comparable value, SearchMode searchMode) {
        return findTypedIndex((Date) value, searchMode);
    }

    public int findTypedIndex(Date value, SearchMode searchMode) {
        // getTime gives a millisecond long to compare with the long slots. A null value throws
        // NullPointerException here, and another type fails the cast above.
        long typedValue = value.getTime();
        return SciListUtil.instance().findIndex(getItemsArray(), 0, count, isDataSortedAscending(), typedValue, searchMode);
    }
}
