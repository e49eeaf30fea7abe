/*
 * Growable list of long values, the storage SciListFactory uses for java.util.Date elements, kept
 * in a primitive buffer whose first count slots are live. Each add and insert path calls
 * ensureCapacity, which picks a larger length and has setCapacity copy the live values into a new
 * array, while removal and clear zero the slots they give up. Each change bumps modCount, and
 * subList returns a detached copy rather than a view. The Parcel creator rebuilds a list from one
 * array with a single addArray call.
 */
package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

import java.util.Arrays;
import java.util.List;

/**
 * SmartDateList overrides the protected mutators below, so each one here is the storage step that
 * runs before that subclass updates its flags.
 */
class DateList extends AbstractDateList {
    /**
     * Parcel creator for DateList. newArray returns an array of size null slots.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public DateList createFromParcel(Parcel parcel) {
            return readElement(parcel);
        }

        public DateList[] allocateArray(int size) {
            return new DateList[size];
        }

        @Override
        public DateList[] newArray(int size) {
            return allocateArray(size);
        }

        public DateList readElement(Parcel parcel) {
            final long[] values = AbstractDateList.readArray(parcel);
            final DateList list = new DateList(values.length);
            list.addArray(values, values.length);
            return list;
        }
    };

    public DateList(int capacity) {
        super(capacity);
    }

    /**
     * Independent copy of indexes fromIndex to toIndex - 1. The copy length is this.buffer.length,
     * so it relies on this(toIndex - fromIndex) allocating exactly that many slots.
     */
    private DateList(DateList dateList, int fromIndex, int toIndex) {
        this(toIndex - fromIndex);
        System.arraycopy(dateList.buffer, fromIndex, this.buffer, 0, this.buffer.length);
        // Only the buffer was copied, so count is set here; subList(2, 5) yields a list of 3
        // values.
        this.count = toIndex - fromIndex;
    }

    @Override
    public void getDoubleValues(DoubleValues toValues, IntegerValues intValues) {
        // This local shadows the field: it is the number of requested indexes, not the list size.
        int count = intValues.size();
        toValues.setSize(count);
        // The items array is fetched only after setSize, so any array that setSize swaps in is the
        // one passed on.
        final double[] outArray = toValues.getItemsArray();
        int[] indices = intValues.getItemsArray();
        SciListUtil.instance().getValues(this.buffer, -1, outArray, indices, count);
    }

    @Override
    public void getDoubleValues(DoubleValues toValues, int startIndex, int count) {
        toValues.setSize(count);
        final double[] outArray = toValues.getItemsArray();
        SciListUtil.instance().getValues(this.buffer, -1, outArray, startIndex, count);
    }

    /**
     * Keeps the first count values while setting the buffer length to value: below count throws,
     * equal to count does nothing, and larger copies into a new array, so count 6 and value 12
     * move six values into twelve slots.
     */
    private void setCapacity(int value) {
        if (value < this.count) {
            throw new IllegalArgumentException("capacity");
        } else if (value != this.count) {
            if (value > 0) {
                long[] newBuffer = allocateArray(value);
                if (this.count > 0) {
                    System.arraycopy(this.buffer, 0, newBuffer, 0, this.count);
                }
                this.buffer = newBuffer;
                return;
            }
            this.buffer = allocateArray(0);
        }
    }

    /**
     * Does nothing while the buffer already has minCapacity slots, which lets addArray and
     * insertArray call it unconditionally.
     */
    private void ensureCapacity(int minCapacity) {
        if (this.buffer.length < minCapacity) {
            // Doubles, starting from 4 when empty, or jumps straight to minCapacity. Length 0
            // needing 1 gives 4, 6 needing 7 gives 12, and 4 needing 20 gives 20.
            int length = this.buffer.length == 0 ? 4 : this.buffer.length * 2;
            if (length < minCapacity) {
                length = minCapacity;
            }
            setCapacity(length);
        }
    }

    @Override
    protected boolean add(long value) {
        // Grows only when full, so a full buffer of 4 asks for 5 and becomes 8.
        if (this.count == this.buffer.length) {
            ensureCapacity(this.count + 1);
        }
        this.buffer[this.count++] = value;
        this.modCount++;
        return true;
    }

    @Override
    protected boolean addArray(long[] values, int length) {
        // Only the first length entries of values are appended; with count 5 in an 8-slot buffer,
        // appending 3 needs no growth and leaves count 8.
        ensureCapacity(this.count + length);
        System.arraycopy(values, 0, this.buffer, this.count, length);
        this.count += length;
        this.modCount++;
        return true;
    }

    /**
     * With count 5, inserting 2 values at index 1 moves the 4 values from slot 1 on to slots 3 to
     * 6, then fills slots 1 and 2, leaving count 7.
     */
    @Override
    protected boolean insertArray(int index, long[] values, int length) {
        ensureCapacity(this.count + length);
        // index must lie in 0..count. The tail moves right first, then the new values fill the gap.
        System.arraycopy(this.buffer, index, this.buffer, index + length, this.count - index);
        System.arraycopy(values, 0, this.buffer, index, length);
        this.count += length;
        this.modCount++;
        return true;
    }

    @Override
    protected boolean insert(int index, long value) {
        if (this.count == this.buffer.length) {
            ensureCapacity(this.count + 1);
        }
        if (index < this.count) {
            System.arraycopy(this.buffer, index, this.buffer, index + 1, this.count - index);
        }
        this.buffer[index] = value;
        this.count++;
        this.modCount++;
        return true;
    }

    @Override
    protected long getItem(int index) {
        return this.buffer[index];
    }

    @Override
    protected long setItem(int index, long value) {
        long old = this.buffer[index];
        this.modCount++;
        this.buffer[index] = value;
        return old;
    }

    @Override
    protected void removeItems(int index, int length) {
        // A length of 0 or less changes nothing and leaves modCount as it was.
        if (length > 0) {
            // count drops first, so count - index is the tail to move. With count 10, removing 3
            // at 2 leaves 7, moves 5 values and zeroes slots 7 to 9.
            this.count -= length;
            if (index < this.count) {
                System.arraycopy(this.buffer, index + length, this.buffer, index, this.count - index);
            }
            Arrays.fill(this.buffer, this.count, this.count + length, 0L);
            this.modCount++;
        }
    }

    @Override
    protected void overwriteArray(int index, long[] values, int length) {
        // Replaces values in place without changing count, so index + length should stay within
        // the live values.
        System.arraycopy(values, 0, this.buffer, index, length);
        this.modCount++;
    }

    @Override
    public void clear() {
        // Only live slots are zeroed and the buffer keeps its length; clearing an empty list
        // leaves modCount alone.
        if (this.count > 0) {
            Arrays.fill(this.buffer, 0, this.count, 0L);
            this.count = 0;
            this.modCount++;
        }
    }

    @Override
    @NonNull
    public List subList(int fromIndex, int toIndex) {
        // fromIndex below 0 or toIndex past size() throws IndexOutOfBoundsException, fromIndex
        // above toIndex throws IllegalArgumentException, and equal indexes give an empty copy.
        if (fromIndex < 0 || toIndex > size()) {
            throw new IndexOutOfBoundsException();
        } else if (fromIndex <= toIndex) {
            return new DateList(this, fromIndex, toIndex);
        } else {
            throw new IllegalArgumentException();
        }
    }
}
