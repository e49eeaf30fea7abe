package com.ixvevio.data.model;

import android.os.Parcel;

import com.ixvevio.core.model.IValues;
import com.ixvevio.core.model.IntegerValues;

import java.util.AbstractList;
import java.util.ArrayList;

/**
 * Common base of IntegerList (growable) and IntegerFifoBuffer (ring) over int values. Subclasses own
 * the layout of buffer: the List methods here go through the hooks, so index 0 is always the
 * oldest or first value, and only the first count slots of buffer hold values.
 */
abstract class AbstractIntegerList extends AbstractList implements ISciListInteger {
    protected int[] buffer;
    protected int count;

    protected AbstractIntegerList(int capacity) {
        this.buffer = allocateArray(capacity);
    }

    protected int[] allocateArray(int size) {
        return new int[size];
    }

    protected abstract boolean add(int value);

    protected abstract boolean addArray(int[] values, int length);

    protected abstract boolean insert(int index, int value);

    protected abstract boolean insertArray(int index, int[] values, int length);

    protected abstract int getItem(int index);

    protected abstract int setItem(int index, int value);

    protected abstract void removeItems(int index, int length);

    protected abstract void overwriteArray(int index, int[] values, int length);

    /**
     * The ring buffer overrides this to put its values in order first.
     */
    public int[] getItemsArray(boolean linearizeIfNecessary) {
        return buffer;
    }

    @Override
    public int[] getItemsArray() {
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
        return setItem(index, ((Integer) value).intValue());
    }

    @Override
    public boolean add(Object value) {
        return add(((Integer) value).intValue());
    }

    @Override
    public void add(int index, Object value) {
        insert(index, ((Integer) value).intValue());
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
        int min = Integer.MAX_VALUE;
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
        int max = Integer.MIN_VALUE;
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
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int i = fromIdx; i < toIdx; i++) {
            final int value = getItem(i);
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
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int i = fromIdx; i < toIdx; i++) {
            final int value = getItem(i);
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
            addArray(new int[newCount - count], newCount - count);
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
        final int[] array = toArray(data);
        overwriteArray(startIndex, array, array.length);
    }

    @Override
    public void setRange(int startIndex, IValues data) {
        final int[] array = toArray(data);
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
        final int[] array = toArray(data);
        return addArray(array, array.length);
    }

    @Override
    public boolean addRange(int startIndex, Iterable data) {
        final int[] array = toArray(data);
        return insertArray(startIndex, array, array.length);
    }

    @Override
    public boolean addRange(IValues data) {
        final int[] array = toArray(data);
        return addArray(array, array.length);
    }

    @Override
    public boolean addRange(int startIndex, IValues data) {
        final int[] array = toArray(data);
        return insertArray(startIndex, array, array.length);
    }

    private static int[] toArray(Comparable[] values) {
        final int[] array = new int[values.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = ((Integer) values[i]).intValue();
        }
        return array;
    }

    private static int[] toArray(Iterable values) {
        final ArrayList list = new ArrayList();
        for (Object value : values) {
            list.add(value);
        }
        final int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ((Integer) list.get(i)).intValue();
        }
        return array;
    }

    private static int[] toArray(IValues values) {
        final IntegerValues typedValues = (IntegerValues) values;
        final int[] array = new int[typedValues.size()];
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
            dest.writeInt(buffer[i]);
        }
    }

    /**
     * Reads back what writeToParcel wrote for the base: the slots as they lay.
     */
    static int[] readArray(Parcel in) {
        final int[] array = new int[in.readInt()];
        for (int i = 0; i < array.length; i++) {
            array[i] = in.readInt();
        }
        return array;
    }
}
