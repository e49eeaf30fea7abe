package com.ixvevio.data.model;

import android.os.Parcel;

import com.ixvevio.core.model.IValues;
import com.ixvevio.core.model.DoubleValues;

import java.util.AbstractList;
import java.util.ArrayList;

/**
 * Common base of DoubleList (growable) and DoubleFifoBuffer (ring) over double values. Subclasses own
 * the layout of buffer: the List methods here go through the hooks, so index 0 is always the
 * oldest or first value, and only the first count slots of buffer hold values.
 */
abstract class AbstractDoubleList extends AbstractList implements ISciListDouble {
    protected double[] buffer;
    protected int count;

    protected AbstractDoubleList(int capacity) {
        this.buffer = allocateArray(capacity);
    }

    protected double[] allocateArray(int size) {
        return new double[size];
    }

    protected abstract boolean add(double value);

    protected abstract boolean addArray(double[] values, int length);

    protected abstract boolean insert(int index, double value);

    protected abstract boolean insertArray(int index, double[] values, int length);

    protected abstract double getItem(int index);

    protected abstract double setItem(int index, double value);

    protected abstract void removeItems(int index, int length);

    protected abstract void overwriteArray(int index, double[] values, int length);

    /**
     * The ring buffer overrides this to put its values in order first.
     */
    public double[] getItemsArray(boolean linearizeIfNecessary) {
        return buffer;
    }

    @Override
    public double[] getItemsArray() {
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
        return setItem(index, ((Double) value).doubleValue());
    }

    @Override
    public boolean add(Object value) {
        return add(((Double) value).doubleValue());
    }

    @Override
    public void add(int index, Object value) {
        insert(index, ((Double) value).doubleValue());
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
        double min = Double.MAX_VALUE;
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
        double max = -Double.MAX_VALUE;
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
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (int i = fromIdx; i < toIdx; i++) {
            final double value = getItem(i);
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
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (int i = fromIdx; i < toIdx; i++) {
            final double value = getItem(i);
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
            addArray(new double[newCount - count], newCount - count);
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
        final double[] array = toArray(data);
        overwriteArray(startIndex, array, array.length);
    }

    @Override
    public void setRange(int startIndex, IValues data) {
        final double[] array = toArray(data);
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
        final double[] array = toArray(data);
        return addArray(array, array.length);
    }

    @Override
    public boolean addRange(int startIndex, Iterable data) {
        final double[] array = toArray(data);
        return insertArray(startIndex, array, array.length);
    }

    @Override
    public boolean addRange(IValues data) {
        final double[] array = toArray(data);
        return addArray(array, array.length);
    }

    @Override
    public boolean addRange(int startIndex, IValues data) {
        final double[] array = toArray(data);
        return insertArray(startIndex, array, array.length);
    }

    private static double[] toArray(Comparable[] values) {
        final double[] array = new double[values.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = ((Double) values[i]).doubleValue();
        }
        return array;
    }

    private static double[] toArray(Iterable values) {
        final ArrayList list = new ArrayList();
        for (Object value : values) {
            list.add(value);
        }
        final double[] array = new double[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ((Double) list.get(i)).doubleValue();
        }
        return array;
    }

    private static double[] toArray(IValues values) {
        final DoubleValues typedValues = (DoubleValues) values;
        final double[] array = new double[typedValues.size()];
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
            dest.writeDouble(buffer[i]);
        }
    }

    /**
     * Reads back what writeToParcel wrote for the base: the slots as they lay.
     */
    static double[] readArray(Parcel in) {
        final double[] array = new double[in.readInt()];
        for (int i = 0; i < array.length; i++) {
            array[i] = in.readDouble();
        }
        return array;
    }
}
