package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for DoubleList. newArray returns an array of i null slots.
 */
final class DoubleList$1 implements Parcelable.Creator {
    @Override
    public DoubleList createFromParcel(Parcel parcel) {
        return readElement(parcel);
    }

    public DoubleList[] allocateArray(int i) {
        return new DoubleList[i];
    }

    @Override
    public DoubleList[] newArray(int i) {
        return allocateArray(i);
    }

    public DoubleList readElement(Parcel parcel) {
        final double[] values = AbstractDoubleList.readArray(parcel);
        final DoubleList list = new DoubleList(values.length);
        list.addArray(values, values.length);
        return list;
    }
}
