package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for SmartLongList. newArray returns an array of i null slots.
 */
final class SmartLongList$1 implements Parcelable.Creator {
    @Override
    public SmartLongList createFromParcel(Parcel parcel) {
        return readElement(parcel);
    }

    public SmartLongList[] allocateArray(int i) {
        return new SmartLongList[i];
    }

    @Override
    public SmartLongList[] newArray(int i) {
        return allocateArray(i);
    }

    public SmartLongList readElement(Parcel parcel) {
        final long[] values = AbstractLongList.readArray(parcel);
        final SmartLongList list = new SmartLongList(values.length);
        list.addArray(values, values.length);
        return list;
    }
}
