package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for SmartFloatList. newArray returns an array of i null slots.
 */
final class SmartFloatList$1 implements Parcelable.Creator {
    @Override
    public SmartFloatList createFromParcel(Parcel parcel) {
        return readElement(parcel);
    }

    public SmartFloatList[] allocateArray(int i) {
        return new SmartFloatList[i];
    }

    @Override
    public SmartFloatList[] newArray(int i) {
        return allocateArray(i);
    }

    public SmartFloatList readElement(Parcel parcel) {
        final float[] values = AbstractFloatList.readArray(parcel);
        final SmartFloatList list = new SmartFloatList(values.length);
        list.addArray(values, values.length);
        return list;
    }
}
