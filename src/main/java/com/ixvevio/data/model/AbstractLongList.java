package com.ixvevio.data.model;

import android.os.Parcel;

import com.ixvevio.core.model.IValues;
import com.ixvevio.core.model.LongValues;

import java.util.AbstractList;
import java.util.ArrayList;

/**
 * Common base of LongList (growable) and LongFifoBuffer (ring) over long values. Subclasses own
 * the layout of buffer: the List methods here go through the hooks, so index 0 is always the
 * oldest or first value, and only the first count slots of buffer hold values.
 */
abstract class AbstractLongList extends AbstractList implements ISciListLong {
    protected long[] buffer;
    protected int count;

    protected AbstractLongList(int capacity) {
        this.buffer = allocateArray(capacity);
    }

    protected long[] allocateArray(int size) {
        return new long[size];
    }

    protected abstract boolean add(long value);

    protected abstract boolean addArray(long[] values, int length);

    protected abstract boolean insert(int index, long value);

    protected abstract boolean insertArray(int index, long[] values, int length);

    protected abstract long getItem(int index);

    protected abstract long setItem(int index, long value);

    protected abstract void removeItems(int index, int length);

    protected abstract void overwriteArray(int index, long[] values, int length);

    /**
     * The ring buffer overrides this to put its values in order first.
     */
    public long[] getItemsArray(boolean linearizeIfNecessary) {
        return buffer;
    }

    @Override
    public long[] getItemsArray() {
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
        return setItem(index, ((Long) value).longValue());
    }

    @Override
    public boolean add(Object value) {
        return add(((Long) value).longValue());
    }

    @Override
    public void add(int index, Object value) {
        insert(index, ((Long) value).longValue());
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
        long min = Long.MAX_VALUE;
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
        long max = Long.MIN_VALUE;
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
        long min = Long.MAX_VALUE;
        long max = Long.MIN_VALUE;
        for (int i = fromIdx; i < toIdx; i++) {
            final long value = getItem(i);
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
        long min = Long.MAX_VALUE;
        long max = Long.MIN_VALUE;
        for (int i = fromIdx; i < toIdx; i++) {
            final long value = getItem(i);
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
            addArray(new long[newCount - count], newCount - count);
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
        final long[] array = toArray(data);
        overwriteArray(startIndex, array, array.length);
    }

    @Override
    public void setRange(int startIndex, IValues data) {
        final long[] array = toArray(data);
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
        final long[] array = toArray(data);
        return addArray(array, array.length);
    }

    @Override
    public boolean addRange(int startIndex, Iterable data) {
        final long[] array = toArray(data);
        return insertArray(startIndex, array, array.length);
    }

    @Override
    public boolean addRange(IValues data) {
        final long[] array = toArray(data);
        return addArray(array, array.length);
    }

    @Override
    public boolean addRange(int startIndex, IValues data) {
        final long[] array = toArray(data);
        return insertArray(startIndex, array, array.length);
    }

    private static long[] toArray(Comparable[] values) {
        final long[] array = new long[values.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = ((Long) values[i]).longValue();
        }
        return array;
    }

    private static long[] toArray(Iterable values) {
        final ArrayList list = new ArrayList();
        for (Object value : values) {
            list.add(value);
        }
        final long[] array = new long[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ((Long) list.get(i)).longValue();
        }
        return array;
    }

    private static long[] toArray(IValues values) {
        final LongValues typedValues = (LongValues) values;
        final long[] array = new long[typedValues.size()];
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
            dest.writeLong(buffer[i]);
        }
    }

    /**
     * Reads back what writeToParcel wrote for the base: the slots as they lay.
     */
    static long[] readArray(Parcel in) {
        final long[] array = new long[in.readInt()];
        for (int i = 0; i < array.length; i++) {
            array[i] = in.readLong();
        }
        return array;
    }
}
