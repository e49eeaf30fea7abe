/*
 * List that is also an Android Parcelable and adds bulk operations on series data: min/max
 * queries, resizing, setting, inserting and removing runs from arrays, iterables or IValues, and
 * copying values out as doubles.
 */
package com.ixvevio.data.model;

import android.os.Parcelable;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IValues;
import com.ixvevio.core.model.IntegerValues;

import java.util.List;

public interface ISciList extends List, Parcelable {
    Comparable getMinimum();
    Comparable getMaximum();
    /**
     * Min/max queries write into a caller-supplied range instead of returning a new one.
     */
    void getMinMax(IRange outRange);
    void getMinMax(int fromIdx, int toIdx, IRange outRange);
    void getMinMaxPositive(int fromIdx, int toIdx, IRange outRange);

    void setSize(int newCount);

    void setRange(int startIndex, Comparable[] data);
    void setRange(int startIndex, Iterable data);
    void setRange(int startIndex, IValues data);

    void removeRange(int startIndex, int count);

    boolean addRange(Comparable[] data);
    boolean addRange(int startIndex, Comparable[] data);
    boolean addRange(Iterable data);
    boolean addRange(int startIndex, Iterable data);
    boolean addRange(IValues data);
    boolean addRange(int startIndex, IValues data);

    void getDoubleValues(DoubleValues result, int startIndex, int endIndex);
    void getDoubleValues(DoubleValues values, IntegerValues indices);
}
