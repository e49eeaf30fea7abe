/*
 * Series list that exposes its item storage as a double array.
 */
package com.ixvevio.data.model;

public interface ISciListDouble extends ISciList {
    double[] getItemsArray();
}
