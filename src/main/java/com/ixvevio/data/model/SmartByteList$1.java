package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for SmartByteList. newArray returns an array of i null slots.
 */
final class SmartByteList$1 implements Parcelable.Creator {
    @Override
    public SmartByteList createFromParcel(Parcel parcel) {
        return readElement(parcel);
    }

    public SmartByteList[] allocateArray(int i) {
        return new SmartByteList[i];
    }

    @Override
    public SmartByteList[] newArray(int i) {
        return allocateArray(i);
    }

    public SmartByteList readElement(Parcel parcel) {
        final byte[] values = AbstractByteList.readArray(parcel);
        final SmartByteList list = new SmartByteList(values.length);
        list.addArray(values, values.length);
        return list;
    }
}
