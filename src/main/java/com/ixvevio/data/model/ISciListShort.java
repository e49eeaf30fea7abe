/*
 * Series list that exposes its item storage as a short array.
 */
package com.ixvevio.data.model;

public interface ISciListShort extends ISciList {
    short[] getItemsArray();
}
