package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator held in CREATOR; the untyped newArray and createFromParcel forward to the
 * typed versions.
 */
final class DoubleSmartListParcelCreator implements Parcelable.Creator {

    public DoubleSmartList[] newTypedArray(int size) {
        return new DoubleSmartList[size];
    }

    public DoubleSmartList createTypedFromParcel(Parcel in) {
        return null;
    }

    public Object createFromParcel(Parcel in) {
        return createTypedFromParcel(in);
    }

    public Object[] newArray(int size) {
        return newTypedArray(size);
    }
}
