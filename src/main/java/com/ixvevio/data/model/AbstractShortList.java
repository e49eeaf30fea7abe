package com.ixvevio.data.model;

import android.os.Parcel;

import com.ixvevio.core.model.IValues;

import java.util.AbstractList;
import java.util.ArrayList;

/**
 * Common base of ShortList (growable) and ShortFifoBuffer (ring) over short values. Subclasses own
 * the layout of buffer: the List methods here go through the hooks, so index 0 is always the
 * oldest or first value, and only the first count slots of buffer hold values.
 */
abstract class AbstractShortList extends AbstractList implements ISciListShort {
    protected short[] buffer;
    protected int count;

    protected AbstractShortList(int capacity) {
        this.buffer = allocateArray(capacity);
    }

    protected short[] allocateArray(int size) {
        return new short[size];
    }

    protected abstract boolean add(short value);

    protected abstract boolean addArray(short[] values, int length);

    protected abstract boolean insert(int index, short value);

    protected abstract boolean insertArray(int index, short[] values, int length);

    protected abstract short getItem(int index);

    protected abstract short setItem(int index, short value);

    protected abstract void removeItems(int index, int length);

    protected abstract void overwriteArray(int index, short[] values, int length);

    /**
     * The ring buffer overrides this to put its values in order first.
     */
    public short[] getItemsArray(boolean linearizeIfNecessary) {
        return buffer;
    }

    @Override
    public short[] getItemsArray() {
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
        return setItem(index, ((Short) value).shortValue());
    }

    @Override
    public boolean add(Object value) {
        return add(((Short) value).shortValue());
    }

    @Override
    public void add(int index, Object value) {
        insert(index, ((Short) value).shortValue());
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
        short min = Short.MAX_VALUE;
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
        short max = Short.MIN_VALUE;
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
        short min = Short.MAX_VALUE;
        short max = Short.MIN_VALUE;
        for (int i = fromIdx; i < toIdx; i++) {
            final short value = getItem(i);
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
        short min = Short.MAX_VALUE;
        short max = Short.MIN_VALUE;
        for (int i = fromIdx; i < toIdx; i++) {
            final short value = getItem(i);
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
            addArray(new short[newCount - count], newCount - count);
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
        final short[] array = toArray(data);
        overwriteArray(startIndex, array, array.length);
    }

    @Override
    public void setRange(int startIndex, IValues data) {
        final short[] array = toArray(data);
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
        final short[] array = toArray(data);
        return addArray(array, array.length);
    }

    @Override
    public boolean addRange(int startIndex, Iterable data) {
        final short[] array = toArray(data);
        return insertArray(startIndex, array, array.length);
    }

    @Override
    public boolean addRange(IValues data) {
        final short[] array = toArray(data);
        return addArray(array, array.length);
    }

    @Override
    public boolean addRange(int startIndex, IValues data) {
        final short[] array = toArray(data);
        return insertArray(startIndex, array, array.length);
    }

    private static short[] toArray(Comparable[] values) {
        final short[] array = new short[values.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = ((Short) values[i]).shortValue();
        }
        return array;
    }

    private static short[] toArray(Iterable values) {
        final ArrayList list = new ArrayList();
        for (Object value : values) {
            list.add(value);
        }
        final short[] array = new short[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ((Short) list.get(i)).shortValue();
        }
        return array;
    }

    private static short[] toArray(IValues values) {
        // The core layer has no short values container.
        throw new UnsupportedOperationException("IValues are not supported by a short list");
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
            dest.writeInt(buffer[i]);
        }
    }

    /**
     * Reads back what writeToParcel wrote for the base: the slots as they lay.
     */
    static short[] readArray(Parcel in) {
        final short[] array = new short[in.readInt()];
        for (int i = 0; i < array.length; i++) {
            array[i] = (short) in.readInt();
        }
        return array;
    }
}
