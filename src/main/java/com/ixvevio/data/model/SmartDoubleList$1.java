package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for SmartDoubleList. newArray returns an array of i null slots.
 */
final class SmartDoubleList$1 implements Parcelable.Creator {
    @Override
    public SmartDoubleList createFromParcel(Parcel parcel) {
        return readElement(parcel);
    }

    public SmartDoubleList[] allocateArray(int i) {
        return new SmartDoubleList[i];
    }

    @Override
    public SmartDoubleList[] newArray(int i) {
        return allocateArray(i);
    }

    public SmartDoubleList readElement(Parcel parcel) {
        final double[] values = AbstractDoubleList.readArray(parcel);
        final SmartDoubleList list = new SmartDoubleList(values.length);
        list.addArray(values, values.length);
        return list;
    }
}
