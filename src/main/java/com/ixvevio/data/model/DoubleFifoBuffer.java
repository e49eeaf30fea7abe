package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

import java.util.Arrays;
import java.util.List;

/**
 * Fixed-capacity ring buffer of doubles: once it is full, each add overwrites the oldest item.
 * head is the slot of the newest item, or -1 when physical order equals logical order.
 */
class DoubleFifoBuffer extends AbstractDoubleList {
    public static final Parcelable.Creator CREATOR = new DoubleFifoBufferParcelCreator();
    private final int capacity;
    private double[] scratch;
    private int head = -1;

    public DoubleFifoBuffer(int capacity) {
        super(capacity);
        this.capacity = capacity;
        // Half the capacity is enough, because getItemsArray only stashes the shorter of the two
        // rotated segments.
        scratch = allocateArray(capacity / 2);
    }

    public void getDoubleValues(DoubleValues dest, IntegerValues indexValues) {
        // This local count shadows the field: it is the number of requested indexes, not the
        // number of stored items.
        int count = indexValues.size();

        dest.setSize(count);

        double[] dstValues = dest.getItemsArray();
        int[] xIndexes = indexValues.getItemsArray();

        SciListUtil.instance().getValues(buffer, head, dstValues, xIndexes, count);
    }

    public void getDoubleValues(DoubleValues dest, int startIndex, int count) {
        dest.setSize(count);

        double[] dstValues = dest.getItemsArray();

        SciListUtil.instance().getValues(buffer, head, dstValues, startIndex, count);
    }

    public double[] getItemsArray(boolean linearizeIfNecessary) {
        // With head -1 the array is already oldest-first, so it is returned without copying.
        if (!linearizeIfNecessary || head < 0) {
            return buffer;
        } else {
            // In place algorithm to linearise a rotated array
            int headPlusOne = head + 1;
            int itemsAfterHead = count - headPlusOne;
            // The shorter segment goes through scratch and the longer one moves inside buffer.
            // Example: count 5, head 1 gives segments of 2 and 3; slots 0-1 are stashed, slots 2-4
            // move to 0-2, and the stash lands in 3-4.
            if (headPlusOne < itemsAfterHead) {
                System.arraycopy(buffer, 0, scratch, 0, headPlusOne);
                System.arraycopy(buffer, headPlusOne, buffer, 0, itemsAfterHead);
                System.arraycopy(scratch, 0, buffer, itemsAfterHead, headPlusOne);
                Arrays.fill(scratch, 0, headPlusOne, 0);
            } else {
                System.arraycopy(buffer, headPlusOne, scratch, 0, itemsAfterHead);
                System.arraycopy(buffer, 0, buffer, itemsAfterHead, headPlusOne);
                System.arraycopy(scratch, 0, buffer, 0, itemsAfterHead);
                Arrays.fill(scratch, 0, itemsAfterHead, 0);
            }

            // The oldest item now sits at slot 0, so logical and physical indexes agree again.
            head = -1;

            return buffer;
        }
    }


    /**
     * Gets the index at which to write for Add operations
     */
    private int nextWriteIndex() {
        // Once the buffer is full or wrapped, head advances and the oldest slot is overwritten.
        // Example: capacity 4, count 4, head -1 writes slot 0 and leaves the oldest item at slot
        // 1.
        if (head >= 0 || count == capacity) {
            head++;
            head %= capacity;
            // If the data has wrapped around
            if (head > count) {
                // Clamping to count sends the write to the first unused slot while the buffer is
                // not yet full.
                head = count;
            }
            return head;
        } else {
            return count;
        }
    }

    @Override
    protected boolean addArray(double[] data, int length) {
        int index = nextWriteIndex();
        int itemsLeft = capacity - index;

        // Only the last capacity values are kept, laid out in order from slot 0.
        if (length > capacity) { // If the amount of data is greater than the size of the list
            System.arraycopy(data, length - capacity, buffer, 0, capacity);
            head = -1;
            count = capacity;
        } else if (length < itemsLeft) { // If all fits at on the tail end of the list
            // The data is strictly shorter than the room left before the array end, so nothing
            // wraps; head ends on the last value written, or stays -1 while the buffer fills in order.
            System.arraycopy(data, 0, buffer, index, length);
            count = Math.min(count + length, capacity);
            head = head < 0 ? -1 : index + length - 1;
        } else {
            // Data fills up to the array end and then continues from slot 0. Example: capacity 8,
            // index 6, length 5 fills slots 6-7, then 0-2, and head becomes 2. If length equals
            // the room left, split is 0 and head becomes -1, which is the in-order state.
            int split = length - itemsLeft;
            System.arraycopy(data, 0, buffer, index, itemsLeft);
            System.arraycopy(data, itemsLeft, buffer, 0, split);
            count = Math.min(count + length, capacity);
            head = split - 1;
        }

        modCount++;

        return true;
    }

    @Override
    protected boolean add(double value) {
        int index = nextWriteIndex();
        buffer[index] = value;
        count = Math.min(count + 1, capacity);
        modCount++;
        return true;
    }

    @Override
    protected boolean insertArray(int index, double[] data, int length) {
        // Items only enter at the newest end, so insertion at an index is refused.
        throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
    }

    @Override
    protected boolean insert(int index, double value) {
        throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
    }

    @Override
    protected double getItem(int index) {
        // Logical index 0 is the oldest item; see toPhysicalIndex for the mapping.
        int physicalIndex = FifoBufferFactory.toPhysicalIndex(index, super.count, head);
        return buffer[physicalIndex];
    }

    @Override
    protected double setItem(int index, double value) {
        int physicalIndex = FifoBufferFactory.toPhysicalIndex(index, super.count, head);
        double oldValue = buffer[physicalIndex];
        buffer[physicalIndex] = value;
        modCount++;
        return oldValue;
    }

    @Override
    protected void removeItems(int startIndex, int length) {
        if (length <= 0) return;
        // Linearise first (head -1): a wrapped head is not kept right by the shifts below, and
        // the next add must write after the kept values.
        getItemsArray(true);
        int physicalIndexStart = FifoBufferFactory.toPhysicalIndex(startIndex, count, head);
        int physicalIndexEnd = FifoBufferFactory.toPhysicalIndex(startIndex + length, count, head);

        int endCount = count - length;

        if (physicalIndexEnd <= physicalIndexStart) { // wrapping, Split range
            // Shift the head around
            head = head - physicalIndexEnd;
            // Copy from the end index to the start of the array
            System.arraycopy(buffer, physicalIndexEnd, buffer, 0, endCount);
        } else { // non-wrapping, Contiguous range
            // The items after the removed range slide down over it.
            System.arraycopy(buffer, physicalIndexEnd, buffer, physicalIndexStart, count - physicalIndexEnd);
        }

        Arrays.fill(buffer, endCount, count, 0);

        count = endCount;
        modCount++;
    }

    @Override
    protected void overwriteArray(int startIndex, double[] data, int length) {
        int physicalIndexStart = FifoBufferFactory.toPhysicalIndex(startIndex, count, head);
        int physicalIndexEnd = FifoBufferFactory.toPhysicalIndex(startIndex + length, count, head);

        if (physicalIndexEnd <= physicalIndexStart) { // wrapping, Split range
            // The range crosses the array end. The first count minus start values fill the tail
            // and the rest continue from slot 0. Example: count 8, head 4, start 2, length 4
            // writes slot 7, then slots 0-2.
            int splitPoint = count - physicalIndexStart;

            System.arraycopy(data, 0, buffer, physicalIndexStart, splitPoint);
            System.arraycopy(data, splitPoint, buffer, 0, physicalIndexEnd);
        } else { // non-wrapping, Contiguous range
            System.arraycopy(data, 0, buffer, physicalIndexStart, length);
        }
        modCount++;
    }

    @Override
    public void clear() {
        // Clearing an empty buffer changes nothing, not even modCount.
        if (count > 0) {
            Arrays.fill(buffer, 0, count, 0);
            count = 0;
            head = -1;
            modCount++;
        }
    }

    @Override
    @NonNull
    public List<Double> subList(int fromIndex, int toIndex) {
        throw new UnsupportedOperationException("SubList is not a supported operation on a Fifo Buffer");
    }

    // Parcelable implementations

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Capacity and head are written after the base list's fields, in this order.
        dest.writeInt(capacity);
        dest.writeInt(head);
    }
}
