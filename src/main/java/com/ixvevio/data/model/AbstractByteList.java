package com.ixvevio.data.model;

import android.os.Parcel;

import com.ixvevio.core.model.IValues;
import com.ixvevio.core.model.ByteValues;

import java.util.AbstractList;
import java.util.ArrayList;

/**
 * Common base of ByteList (growable) and ByteFifoBuffer (ring) over byte values. Subclasses own
 * the layout of buffer: the List methods here go through the hooks, so index 0 is always the
 * oldest or first value, and only the first count slots of buffer hold values.
 */
abstract class AbstractByteList extends AbstractList implements ISciListByte {
    protected byte[] buffer;
    protected int count;

    protected AbstractByteList(int capacity) {
        this.buffer = allocateArray(capacity);
    }

    protected byte[] allocateArray(int size) {
        return new byte[size];
    }

    protected abstract boolean add(byte value);

    protected abstract boolean addArray(byte[] values, int length);

    protected abstract boolean insert(int index, byte value);

    protected abstract boolean insertArray(int index, byte[] values, int length);

    protected abstract byte getItem(int index);

    protected abstract byte setItem(int index, byte value);

    protected abstract void removeItems(int index, int length);

    protected abstract void overwriteArray(int index, byte[] values, int length);

    /**
     * The ring buffer overrides this to put its values in order first.
     */
    public byte[] getItemsArray(boolean linearizeIfNecessary) {
        return buffer;
    }

    @Override
    public byte[] getItemsArray() {
        return getItemsArray(true);
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public Object get(int index) {
        return getItem(index);
    }

    @Override
    public Object set(int index, Object value) {
        return setItem(index, ((Byte) value).byteValue());
    }

    @Override
    public boolean add(Object value) {
        return add(((Byte) value).byteValue());
    }

    @Override
    public void add(int index, Object value) {
        insert(index, ((Byte) value).byteValue());
    }

    @Override
    public Object remove(int index) {
        final Object old = get(index);
        removeItems(index, 1);
        return old;
    }

    /**
     * An empty list gives the type's maximum.
     */
    @Override
    public Comparable getMinimum() {
        byte min = Byte.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            if (buffer[i] < min) min = buffer[i];
        }
        return min;
    }

    /**
     * An empty list gives the type's minimum.
     */
    @Override
    public Comparable getMaximum() {
        byte max = Byte.MIN_VALUE;
        for (int i = 0; i < count; i++) {
            if (buffer[i] > max) max = buffer[i];
        }
        return max;
    }

    @Override
    public void getMinMax(IRange outRange) {
        getMinMax(0, count, outRange);
    }

    /**
     * Scans indexes fromIdx to toIdx - 1. NaN values never win a comparison, so they are skipped;
     * with no value the range is set inverted, from the type's maximum to its minimum.
     */
    @Override
    public void getMinMax(int fromIdx, int toIdx, IRange outRange) {
        byte min = Byte.MAX_VALUE;
        byte max = Byte.MIN_VALUE;
        for (int i = fromIdx; i < toIdx; i++) {
            final byte value = getItem(i);
            if (value < min) min = value;
            if (value > max) max = value;
        }
        outRange.setMinMax(min, max);
    }

    /**
     * As getMinMax, counting only values above zero.
     */
    @Override
    public void getMinMaxPositive(int fromIdx, int toIdx, IRange outRange) {
        byte min = Byte.MAX_VALUE;
        byte max = Byte.MIN_VALUE;
        for (int i = fromIdx; i < toIdx; i++) {
            final byte value = getItem(i);
            if (value > 0) {
                if (value < min) min = value;
                if (value > max) max = value;
            }
        }
        outRange.setMinMax(min, max);
    }

    /**
     * Growing appends zeros; shrinking drops the values from newCount on.
     */
    @Override
    public void setSize(int newCount) {
        if (newCount > count) {
            addArray(new byte[newCount - count], newCount - count);
        } else if (newCount < count) {
            removeItems(newCount, count - newCount);
        }
    }

    @Override
    public void setRange(int startIndex, Comparable[] data) {
        overwriteArray(startIndex, toArray(data), data.length);
    }

    @Override
    public void setRange(int startIndex, Iterable data) {
        final byte[] array = toArray(data);
        overwriteArray(startIndex, array, array.length);
    }

    @Override
    public void setRange(int startIndex, IValues data) {
        final byte[] array = toArray(data);
        overwriteArray(startIndex, array, array.length);
    }

    /**
     * Removes count values from startIndex on.
     */
    @Override
    public void removeRange(int startIndex, int count) {
        removeItems(startIndex, count);
    }

    @Override
    public boolean addRange(Comparable[] data) {
        return addArray(toArray(data), data.length);
    }

    @Override
    public boolean addRange(int startIndex, Comparable[] data) {
        return insertArray(startIndex, toArray(data), data.length);
    }

    @Override
    public boolean addRange(Iterable data) {
        final byte[] array = toArray(data);
        return addArray(array, array.length);
    }

    @Override
    public boolean addRange(int startIndex, Iterable data) {
        final byte[] array = toArray(data);
        return insertArray(startIndex, array, array.length);
    }

    @Override
    public boolean addRange(IValues data) {
        final byte[] array = toArray(data);
        return addArray(array, array.length);
    }

    @Override
    public boolean addRange(int startIndex, IValues data) {
        final byte[] array = toArray(data);
        return insertArray(startIndex, array, array.length);
    }

    private static byte[] toArray(Comparable[] values) {
        final byte[] array = new byte[values.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = ((Byte) values[i]).byteValue();
        }
        return array;
    }

    private static byte[] toArray(Iterable values) {
        final ArrayList list = new ArrayList();
        for (Object value : values) {
            list.add(value);
        }
        final byte[] array = new byte[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ((Byte) list.get(i)).byteValue();
        }
        return array;
    }

    private static byte[] toArray(IValues values) {
        final ByteValues typedValues = (ByteValues) values;
        final byte[] array = new byte[typedValues.size()];
        System.arraycopy(typedValues.getItemsArray(), 0, array, 0, array.length);
        return array;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes count, then the first count slots of buffer as they lie.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        for (int i = 0; i < count; i++) {
            dest.writeByte(buffer[i]);
        }
    }

    /**
     * Reads back what writeToParcel wrote for the base: the slots as they lay.
     */
    static byte[] readArray(Parcel in) {
        final byte[] array = new byte[in.readInt()];
        for (int i = 0; i < array.length; i++) {
            array[i] = in.readByte();
        }
        return array;
    }
}
