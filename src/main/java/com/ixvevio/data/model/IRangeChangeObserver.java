/*
 * Callback given a range's old and new bounds plus a change code.
 */
package com.ixvevio.data.model;

public interface IRangeChangeObserver {
    void onRangeChanged(Comparable oldMin, Comparable oldMax, Comparable newMin, Comparable newMax, int rangeChanged);
}
