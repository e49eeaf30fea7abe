/*
 * Series list that exposes its item storage as a float array.
 */
package com.ixvevio.data.model;

public interface ISciListFloat extends ISciList {
    float[] getItemsArray();
}
