package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for ShortList. newArray returns an array of i null slots.
 */
final class ShortList$1 implements Parcelable.Creator {
    @Override
    public ShortList createFromParcel(Parcel parcel) {
        return readElement(parcel);
    }

    public ShortList[] allocateArray(int i) {
        return new ShortList[i];
    }

    @Override
    public ShortList[] newArray(int i) {
        return allocateArray(i);
    }

    public ShortList readElement(Parcel parcel) {
        final short[] values = AbstractShortList.readArray(parcel);
        final ShortList list = new ShortList(values.length);
        list.addArray(values, values.length);
        return list;
    }
}
