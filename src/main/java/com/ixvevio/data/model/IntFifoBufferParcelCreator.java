package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator held in CREATOR; the untyped methods forward to the typed ones.
 */
final class IntFifoBufferParcelCreator implements Parcelable.Creator {

    public IntFifoBuffer[] newTypedArray(int size) {
        return new IntFifoBuffer[size];
    }

    public IntFifoBuffer createTypedFromParcel(Parcel in) {
        // Slots as they lay, then capacity and head, as writeToParcel wrote them; the values go
        // back in oldest first.
        final int[] values = AbstractIntegerList.readArray(in);
        final int capacity = in.readInt();
        final int head = in.readInt();
        final IntFifoBuffer buffer = new IntFifoBuffer(capacity);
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
