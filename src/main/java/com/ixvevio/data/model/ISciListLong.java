/*
 * Series list that exposes its item storage as a long array.
 */
package com.ixvevio.data.model;

public interface ISciListLong extends ISciList {
    long[] getItemsArray();
}
