package com.ixvevio.data.model;

import android.os.Parcel;

import com.ixvevio.core.model.IValues;
import com.ixvevio.core.model.FloatValues;

import java.util.AbstractList;
import java.util.ArrayList;

/**
 * Common base of FloatList (growable) and FloatFifoBuffer (ring) over float values. Subclasses own
 * the layout of buffer: the List methods here go through the hooks, so index 0 is always the
 * oldest or first value, and only the first count slots of buffer hold values.
 */
abstract class AbstractFloatList extends AbstractList implements ISciListFloat {
    protected float[] buffer;
    protected int count;

    protected AbstractFloatList(int capacity) {
        this.buffer = allocateArray(capacity);
    }

    protected float[] allocateArray(int size) {
        return new float[size];
    }

    protected abstract boolean add(float value);

    protected abstract boolean addArray(float[] values, int length);

    protected abstract boolean insert(int index, float value);

    protected abstract boolean insertArray(int index, float[] values, int length);

    protected abstract float getItem(int index);

    protected abstract float setItem(int index, float value);

    protected abstract void removeItems(int index, int length);

    protected abstract void overwriteArray(int index, float[] values, int length);

    /**
     * The ring buffer overrides this to put its values in order first.
     */
    public float[] getItemsArray(boolean linearizeIfNecessary) {
        return buffer;
    }

    @Override
    public float[] getItemsArray() {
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
        return setItem(index, ((Float) value).floatValue());
    }

    @Override
    public boolean add(Object value) {
        return add(((Float) value).floatValue());
    }

    @Override
    public void add(int index, Object value) {
        insert(index, ((Float) value).floatValue());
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
        float min = Float.MAX_VALUE;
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
        float max = -Float.MAX_VALUE;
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
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = fromIdx; i < toIdx; i++) {
            final float value = getItem(i);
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
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = fromIdx; i < toIdx; i++) {
            final float value = getItem(i);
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
            addArray(new float[newCount - count], newCount - count);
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
        final float[] array = toArray(data);
        overwriteArray(startIndex, array, array.length);
    }

    @Override
    public void setRange(int startIndex, IValues data) {
        final float[] array = toArray(data);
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
        final float[] array = toArray(data);
        return addArray(array, array.length);
    }

    @Override
    public boolean addRange(int startIndex, Iterable data) {
        final float[] array = toArray(data);
        return insertArray(startIndex, array, array.length);
    }

    @Override
    public boolean addRange(IValues data) {
        final float[] array = toArray(data);
        return addArray(array, array.length);
    }

    @Override
    public boolean addRange(int startIndex, IValues data) {
        final float[] array = toArray(data);
        return insertArray(startIndex, array, array.length);
    }

    private static float[] toArray(Comparable[] values) {
        final float[] array = new float[values.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = ((Float) values[i]).floatValue();
        }
        return array;
    }

    private static float[] toArray(Iterable values) {
        final ArrayList list = new ArrayList();
        for (Object value : values) {
            list.add(value);
        }
        final float[] array = new float[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ((Float) list.get(i)).floatValue();
        }
        return array;
    }

    private static float[] toArray(IValues values) {
        final FloatValues typedValues = (FloatValues) values;
        final float[] array = new float[typedValues.size()];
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
            dest.writeFloat(buffer[i]);
        }
    }

    /**
     * Reads back what writeToParcel wrote for the base: the slots as they lay.
     */
    static float[] readArray(Parcel in) {
        final float[] array = new float[in.readInt()];
        for (int i = 0; i < array.length; i++) {
            array[i] = in.readFloat();
        }
        return array;
    }
}
