package com.ixvevio.data.model;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

import java.util.Arrays;
import java.util.List;

/**
 * Growable list over a short buffer. The first count slots are in use, and slots past count stay
 * zero.
 */
class ShortList extends AbstractShortList {
    public static final Parcelable.Creator CREATOR = new ShortList$1();

    public ShortList(int i) {
        super(i);
    }

    /**
     * Independent copy of indexes i to i2 - 1. The copy length is this.buffer.length, so it relies
     * on this(i2 - i) allocating exactly that many slots.
     */
    private ShortList(ShortList shortList, int i, int i2) {
        this(i2 - i);
        System.arraycopy(shortList.buffer, i, this.buffer, 0, this.buffer.length);
        this.count = i2 - i;
    }

    @Override
    public void getDoubleValues(DoubleValues toValues, IntegerValues intValues) {
        int count = intValues.size();
        toValues.setSize(count);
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

    private void setCapacity(int value) {
        // Capacity never drops below count. A value equal to count leaves the buffer untouched.
        if (value < this.count) {
            throw new IllegalArgumentException("capacity");
        } else if (value != this.count) {
            if (value > 0) {
                short[] newBuffer = allocateArray(value);
                if (this.count > 0) {
                    System.arraycopy(this.buffer, 0, newBuffer, 0, this.count);
                }
                this.buffer = newBuffer;
                return;
            }
            this.buffer = allocateArray(0);
        }
    }

    private void ensureCapacity(int i) {
        if (this.buffer.length < i) {
            // Doubles, starting from 4 when empty, or jumps straight to i. Length 0 needing 1
            // gives 4, 6 needing 7 gives 12, and 4 needing 20 gives 20.
            int length = this.buffer.length == 0 ? 4 : this.buffer.length * 2;
            if (length < i) {
                length = i;
            }
            setCapacity(length);
        }
    }

    @Override
    protected boolean add(short s) {
        if (this.count == this.buffer.length) {
            ensureCapacity(this.count + 1);
        }
        short[] sArr = this.buffer;
        int i = this.count;
        this.count = i + 1;
        sArr[i] = s;
        this.modCount++;
        return true;
    }

    @Override
    protected boolean addArray(short[] sArr, int i) {
        ensureCapacity(this.count + i);
        System.arraycopy(sArr, 0, this.buffer, this.count, i);
        this.count += i;
        this.modCount++;
        return true;
    }

    @Override
    protected boolean insertArray(int i, short[] sArr, int i2) {
        ensureCapacity(this.count + i2);
        // i must lie in 0..count. The tail moves right first, then the new values fill the gap.
        System.arraycopy(this.buffer, i, this.buffer, i + i2, this.count - i);
        System.arraycopy(sArr, 0, this.buffer, i, i2);
        this.count += i2;
        this.modCount++;
        return true;
    }

    @Override
    protected boolean insert(int i, short s) {
        if (this.count == this.buffer.length) {
            ensureCapacity(this.count + 1);
        }
        if (i < this.count) {
            System.arraycopy(this.buffer, i, this.buffer, i + 1, this.count - i);
        }
        this.buffer[i] = s;
        this.count++;
        this.modCount++;
        return true;
    }

    @Override
    protected short getItem(int i) {
        return this.buffer[i];
    }

    @Override
    protected short setItem(int index, short value) {
        short old = this.buffer[index];
        this.modCount++;
        this.buffer[index] = value;
        return old;
    }

    @Override
    protected void removeItems(int i, int i2) {
        if (i2 > 0) {
            // count drops first, so count - i is the tail to move. With count 10, removing 3 at 2
            // leaves 7, moves 5 values and zeroes slots 7 to 9.
            this.count -= i2;
            if (i < this.count) {
                System.arraycopy(this.buffer, i + i2, this.buffer, i, this.count - i);
            }
            Arrays.fill(this.buffer, this.count, this.count + i2, (short) 0);
            this.modCount++;
        }
    }

    @Override
    protected void overwriteArray(int i, short[] sArr, int i2) {
        System.arraycopy(sArr, 0, this.buffer, i, i2);
        this.modCount++;
    }

    @Override
    public void clear() {
        // Keeps the capacity. Clearing an empty list does not bump modCount.
        if (this.count > 0) {
            Arrays.fill(this.buffer, 0, this.count, (short) 0);
            this.count = 0;
            this.modCount++;
        }
    }

    @Override
    @NonNull
    public List subList(int fromIndex, int toIndex) {
        // Returns a copy, not a view. from == to gives an empty list.
        if (fromIndex < 0 || toIndex > size()) {
            throw new IndexOutOfBoundsException();
        } else if (fromIndex <= toIndex) {
            return new ShortList(this, fromIndex, toIndex);
        } else {
            throw new IllegalArgumentException();
        }
    }
}
