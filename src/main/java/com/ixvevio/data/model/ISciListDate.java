/*
 * Date series list that exposes its item storage as a long array.
 */
package com.ixvevio.data.model;

public interface ISciListDate extends ISciList {
    long[] getItemsArray();
}
