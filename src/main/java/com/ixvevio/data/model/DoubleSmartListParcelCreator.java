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
        // Slots as they lay, then capacity and head, as writeToParcel wrote them; the values go
        // back in oldest first.
        final double[] values = AbstractDoubleList.readArray(in);
        final int capacity = in.readInt();
        final int head = in.readInt();
        final DoubleSmartList buffer = new DoubleSmartList(capacity);
        for (int i = 0; i < values.length; i++) {
            buffer.add(values[FifoBufferFactory.toPhysicalIndex(i, values.length, head)]);
        }
        return buffer;
    }

    public Object createFromParcel(Parcel in) {
        return createTypedFromParcel(in);
    }

    public Object[] newArray(int size) {
        return newTypedArray(size);
    }
}
