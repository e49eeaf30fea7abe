package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for SmartIntegerList. newArray returns an array of i null slots.
 */
final class SmartIntegerList$1 implements Parcelable.Creator {
    @Override
    public SmartIntegerList createFromParcel(Parcel parcel) {
        return readElement(parcel);
    }

    public SmartIntegerList[] allocateArray(int i) {
        return new SmartIntegerList[i];
    }

    @Override
    public SmartIntegerList[] newArray(int i) {
        return allocateArray(i);
    }

    public SmartIntegerList readElement(Parcel parcel) {
        final int[] values = AbstractIntegerList.readArray(parcel);
        final SmartIntegerList list = new SmartIntegerList(values.length);
        list.addArray(values, values.length);
        return list;
    }
}
