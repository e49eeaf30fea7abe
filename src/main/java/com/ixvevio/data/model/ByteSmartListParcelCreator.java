package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator held in CREATOR; the untyped methods forward to the typed ones.
 */
final class ByteSmartListParcelCreator implements Parcelable.Creator {

    public ByteSmartList[] newTypedArray(int size) {
        return new ByteSmartList[size];
    }

    public ByteSmartList createTypedFromParcel(Parcel in) {
        return null;
    }

    public Object createFromParcel(Parcel in) {
        return createTypedFromParcel(in);
    }

    public Object[] newArray(int size) {
        return newTypedArray(size);
    }
}
