package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for LongList. newArray returns an array of i null slots.
 */
final class LongList$1 implements Parcelable.Creator {
    @Override
    public LongList createFromParcel(Parcel parcel) {
        return readElement(parcel);
    }

    public LongList[] allocateArray(int i) {
        return new LongList[i];
    }

    @Override
    public LongList[] newArray(int i) {
        return allocateArray(i);
    }

    public LongList readElement(Parcel parcel) {
        final long[] values = AbstractLongList.readArray(parcel);
        final LongList list = new LongList(values.length);
        list.addArray(values, values.length);
        return list;
    }
}
