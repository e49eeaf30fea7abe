package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for SmartShortList. newArray returns an array of i null slots.
 */
final class SmartShortList$1 implements Parcelable.Creator {
    @Override
    public SmartShortList createFromParcel(Parcel parcel) {
        return readElement(parcel);
    }

    public SmartShortList[] allocateArray(int i) {
        return new SmartShortList[i];
    }

    @Override
    public SmartShortList[] newArray(int i) {
        return allocateArray(i);
    }

    public SmartShortList readElement(Parcel parcel) {
        final short[] values = AbstractShortList.readArray(parcel);
        final SmartShortList list = new SmartShortList(values.length);
        list.addArray(values, values.length);
        return list;
    }
}
