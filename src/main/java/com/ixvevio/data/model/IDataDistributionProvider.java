package com.ixvevio.data.model;

/**
 * Reports how the values are distributed along the axis.
 */
public interface IDataDistributionProvider {
    boolean isDataSortedAscending();

    boolean isDataEvenlySpaced();
}
