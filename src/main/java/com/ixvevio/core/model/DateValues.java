/*
 * Growable list of dates stored as primitive millisecond values (Date.getTime()) in a backing long
 * array plus a count, avoiding one Date object per element. The addTime, getTime and setTime
 * methods work on the raw longs; the Date overloads convert with getTime() on the way in and build
 * a fresh Date on the way out. Growth goes through ensureCapacity, which doubles the array from a
 * start of 4; clear keeps the array for reuse and disposeItems releases it.
 */
package com.ixvevio.core.model;

import androidx.annotation.NonNull;

import java.util.Date;

public final class DateValues
        implements
        IValues
{
    private long[] _items;

    private int _count;

    public DateValues() {
        _items = new long[0];
    }

    public DateValues(int capacity)
    {
        if (capacity < 0) throw new IllegalArgumentException("capacity < 0");

        _items = new long[capacity];

    }

    /**
     * The given millisecond array becomes the storage as is, and all of its entries count as
     * items.
     */
    public DateValues(long[] items)
    {
        _items = items;
        _count = items.length;
    }

    public long[] getItemsArray()
    {
        return _items;
    }

    public void addTime(long item)
    {
        ensureCapacity(_count + 1);
        _items[_count++] = item;
    }

    /**
     * A location equal to size() appends; a lower one moves the tail up one slot first, e.g. count
     * 2 with addTime(0, t) copies two values from 0 to 1.
     */
    public void addTime(int location, long item)
    {
        int count = _count;
        if (location > count) { throw new ArrayIndexOutOfBoundsException("location"); }

        count += 1;
        ensureCapacity(count);

        int newItemIndex;
        int tailCount;
        if (location < _count)
        {
            newItemIndex = location + 1;
            tailCount = _count - location;
            System.arraycopy(_items, location, _items, newItemIndex, tailCount);
        }

        _items[location] = item;
        _count++;
    }

    public void addTime(long[] items)
    {
        addTime(items, 0, items.length);
    }

    public void addTime(long[] items, int start, int length)
    {
        ensureCapacity(_count + length);

        System.arraycopy(items, start, _items, _count, length);

        _count += length;
    }

    public void add(@NonNull Date date)
    {
        addTime(date.getTime());
    }

    public void add(int location, @NonNull Date date)
    {
        addTime(location, date.getTime());
    }

    public void add(Date[] dates)
    {
        addTime(toTimes(dates));
    }

    /**
     * The whole array is converted before the slice is taken, so every element must be non-null,
     * not just those in the range.
     */
    public void add(Date[] dates, int start, int length)
    {
        addTime(toTimes(dates), start, length);
    }

    private static long[] toTimes(Date[] dates) {
        long[] result = new long[dates.length];

        for (int i = 0; i < dates.length; i++) {
            result[i] = dates[i].getTime();
        }

        return result;
    }

    private void ensureCapacity(int min)
    {
        if (_items.length < min)
        {
            // Example: a 4-slot array needing 5 grows to 8; needing 20 it grows straight to 20.
            int newCapacity = (_items.length == 0) ? 4 : (_items.length * 2);
            if (newCapacity < min) newCapacity = min;
            resize(newCapacity);
        }
    }

    private void resize(int newCapacity)
    {
        if (newCapacity < _count) throw new IllegalArgumentException("capacity");

        if (newCapacity != _count)
        {
            if (newCapacity > 0)
            {
                long[] newItems = new long[newCapacity];
                if (_count > 0)
                {
                    System.arraycopy(_items, 0, newItems, 0, _count);
                }
                _items = newItems;
            }
            else
            {
                _items = new long[0];
            }
        }
    }

    public void setTime(int index, long value)
    {
        if (index >= _count) throw new ArrayIndexOutOfBoundsException("location");
        _items[index] = value;
    }

    public long getTime(int index)
    {
        if (index >= _count) throw new ArrayIndexOutOfBoundsException("index");
        return _items[index];
    }

    public void set(int index, @NonNull Date value)
    {
        setTime(index, value.getTime());
    }

    @NonNull
    public Date get(int index)
    {
        // A new Date is built on each call, so changing the returned object does not change the
        // stored value.
        return new Date(getTime(index));
    }

    @Override
    public int size()
    {
        return _count;
    }

    public void setSize(int size) {
        ensureCapacity(size);
        _count = size;
    }

    public void remove(int location)
    {
        if (location >= _count) throw new ArrayIndexOutOfBoundsException("location");

        _count--;
        // Example: count 5 and remove(1) drops the count to 4 and shifts the three later values
        // down one slot.
        System.arraycopy(_items, location + 1, _items, location, _count - location);
    }

    @Override
    public void clear()
    {
        _count = 0;
    }

    public void disposeItems()
    {
        clear();
        _items = new long[0];
    }

    public Class getValuesType() {
        return Date.class;
    }
}
