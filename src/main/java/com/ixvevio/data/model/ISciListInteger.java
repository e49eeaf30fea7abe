/*
 * Series list that exposes its item storage as an int array.
 */
package com.ixvevio.data.model;

public interface ISciListInteger extends ISciList {
    int[] getItemsArray();
}
