package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator held in CREATOR; the untyped newArray and createFromParcel forward to the
 * typed versions.
 */
final class ShortFifoBufferParcelCreator implements Parcelable.Creator {

    public ShortFifoBuffer[] newTypedArray(int size) {
        return new ShortFifoBuffer[size];
    }

    public ShortFifoBuffer createTypedFromParcel(Parcel in) {
        // Slots as they lay, then capacity and head, as writeToParcel wrote them; the values go
        // back in oldest first.
        final short[] values = AbstractShortList.readArray(in);
        final int capacity = in.readInt();
        final int head = in.readInt();
        final ShortFifoBuffer buffer = new ShortFifoBuffer(capacity);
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
