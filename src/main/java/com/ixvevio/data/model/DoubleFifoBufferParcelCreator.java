package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator held in CREATOR; the untyped newArray and createFromParcel forward to the
 * typed versions.
 */
final class DoubleFifoBufferParcelCreator implements Parcelable.Creator {

    public DoubleFifoBuffer[] newTypedArray(int size) {
        return new DoubleFifoBuffer[size];
    }

    public DoubleFifoBuffer createTypedFromParcel(Parcel in) {
        return null;
    }

    public Object createFromParcel(Parcel in) {
        return createTypedFromParcel(in);
    }

    public Object[] newArray(int size) {
        return newTypedArray(size);
    }
}
