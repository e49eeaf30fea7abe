package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator held in CREATOR; the untyped newArray and createFromParcel forward to the
 * typed versions.
 */
final class FloatFifoBufferParcelCreator implements Parcelable.Creator {

    public FloatFifoBuffer[] newTypedArray(int size) {
        return new FloatFifoBuffer[size];
    }

    public FloatFifoBuffer createTypedFromParcel(Parcel in) {
        // Slots as they lay, then capacity and head, as writeToParcel wrote them; the values go
        // back in oldest first.
        final float[] values = AbstractFloatList.readArray(in);
        final int capacity = in.readInt();
        final int head = in.readInt();
        final FloatFifoBuffer buffer = new FloatFifoBuffer(capacity);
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
