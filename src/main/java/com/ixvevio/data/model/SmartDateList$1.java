package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for SmartDateList. newArray returns an array of i null slots.
 */
final class SmartDateList$1 implements Parcelable.Creator {
    @Override
    public SmartDateList createFromParcel(Parcel parcel) {
        return readElement(parcel);
    }

    public SmartDateList[] allocateArray(int i) {
        return new SmartDateList[i];
    }

    @Override
    public SmartDateList[] newArray(int i) {
        return allocateArray(i);
    }

    public SmartDateList readElement(Parcel parcel) {
        final long[] values = AbstractDateList.readArray(parcel);
        final SmartDateList list = new SmartDateList(values.length);
        list.addArray(values, values.length);
        return list;
    }
}
