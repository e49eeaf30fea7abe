package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for DateList. newArray returns an array of i null slots.
 */
final class DateList$1 implements Parcelable.Creator {
    @Override
    public DateList createFromParcel(Parcel parcel) {
        return readElement(parcel);
    }

    public DateList[] allocateArray(int i) {
        return new DateList[i];
    }

    @Override
    public DateList[] newArray(int i) {
        return allocateArray(i);
    }

    public DateList readElement(Parcel parcel) {
        final long[] values = AbstractDateList.readArray(parcel);
        final DateList list = new DateList(values.length);
        list.addArray(values, values.length);
        return list;
    }
}
