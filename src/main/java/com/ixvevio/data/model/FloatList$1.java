package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for FloatList. newArray returns an array of i null slots.
 */
final class FloatList$1 implements Parcelable.Creator {
    @Override
    public FloatList createFromParcel(Parcel parcel) {
        return readElement(parcel);
    }

    public FloatList[] allocateArray(int i) {
        return new FloatList[i];
    }

    @Override
    public FloatList[] newArray(int i) {
        return allocateArray(i);
    }

    public FloatList readElement(Parcel parcel) {
        final float[] values = AbstractFloatList.readArray(parcel);
        final FloatList list = new FloatList(values.length);
        list.addArray(values, values.length);
        return list;
    }
}
