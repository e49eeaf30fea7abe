package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for ByteList. newArray returns an array of i null slots.
 */
final class ByteList$1 implements Parcelable.Creator {
    @Override
    public ByteList createFromParcel(Parcel parcel) {
        return readElement(parcel);
    }

    public ByteList[] allocateArray(int i) {
        return new ByteList[i];
    }

    @Override
    public ByteList[] newArray(int i) {
        return allocateArray(i);
    }

    public ByteList readElement(Parcel parcel) {
        final byte[] values = AbstractByteList.readArray(parcel);
        final ByteList list = new ByteList(values.length);
        list.addArray(values, values.length);
        return list;
    }
}
