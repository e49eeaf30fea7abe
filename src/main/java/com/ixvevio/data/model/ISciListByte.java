/*
 * Series list that exposes its item storage as a byte array.
 */
package com.ixvevio.data.model;

public interface ISciListByte extends ISciList  {
    byte[] getItemsArray();
}
