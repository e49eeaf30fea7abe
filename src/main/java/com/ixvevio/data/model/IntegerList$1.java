package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for IntegerList. newArray returns an array of i null slots.
 */
final class IntegerList$1 implements Parcelable.Creator {
    @Override
    public IntegerList createFromParcel(Parcel parcel) {
        return readElement(parcel);
    }

    public IntegerList[] allocateArray(int i) {
        return new IntegerList[i];
    }

    @Override
    public IntegerList[] newArray(int i) {
        return allocateArray(i);
    }

    public IntegerList readElement(Parcel parcel) {
        final int[] values = AbstractIntegerList.readArray(parcel);
        final IntegerList list = new IntegerList(values.length);
        list.addArray(values, values.length);
        return list;
    }
}
