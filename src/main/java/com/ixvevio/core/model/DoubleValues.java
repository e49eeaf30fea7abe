package com.ixvevio.core.model;

/**
 * Growable double list over a plain array. Only the first size() slots hold values; the rest is
 * spare capacity.
 */
public final class DoubleValues
        implements
        IValues
{
    private double[] _items;

    private int _count;

    public DoubleValues() {
        _items = new double[0];
    }

    public DoubleValues(int capacity)
    {
        if (capacity < 0) throw new IllegalArgumentException("capacity < 0");

        _items = new double[capacity];

    }

    /**
     * Wraps the given array without copying it, so writes on either side are seen by the other
     * until a resize replaces the array.
     */
    public DoubleValues(double[] items)
    {
        _items = items;
        _count = items.length;
    }

    /**
     * Returns the backing array itself, whose length can exceed size().
     */
    public double[] getItemsArray()
    {
        return _items;
    }

    public void add(double item)
    {
        ensureCapacity(_count + 1);
        _items[_count++] = item;
    }

    public void add(int location, double item)
    {
        int count = _count;
        // A location equal to size() appends. Anything larger throws before any change is made.
        if (location > count) { throw new ArrayIndexOutOfBoundsException("location"); }

        count += 1;
        ensureCapacity(count);

        int newItemIndex;
        int tailCount;
        if (location < _count)
        {
            newItemIndex = location + 1;
            tailCount = _count - location;
            // Shifts the tail one slot right, e.g. [a,b,c] with x inserted at 1 becomes [a,x,b,c].
            System.arraycopy(_items, location, _items, newItemIndex, tailCount);
        }

        _items[location] = item;
        _count++;
    }

    public void add(double[] items)
    {
        add(items, 0, items.length);
    }

    public void add(double[] items, int start, int length)
    {
        ensureCapacity(_count + length);

        System.arraycopy(items, start, _items, _count, length);

        _count += length;
    }

    private void ensureCapacity(int min)
    {
        if (_items.length < min)
        {
            // An empty array grows to 4, otherwise the size doubles, or becomes exactly min if
            // doubling falls short (length 4, min 20 gives 20).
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
                double[] newItems = new double[newCapacity];
                if (_count > 0)
                {
                    System.arraycopy(_items, 0, newItems, 0, _count);
                }
                _items = newItems;
            }
            else
            {
                _items = new double[0];
            }
        }
    }

    public void set(int index, double value)
    {
        if (index >= _count) throw new ArrayIndexOutOfBoundsException("location");
        _items[index] = value;
    }

    public double get(int index)
    {
        if (index >= _count) throw new ArrayIndexOutOfBoundsException("index");
        return _items[index];
    }

    @Override
    public int size()
    {
        return _count;
    }

    public void setSize(int size) {
        ensureCapacity(size);
        // Growing the size exposes whatever the backing array already holds there: zeros, or
        // values left behind by clear or remove.
        _count = size;
    }

    public void remove(int location)
    {
        if (location >= _count) throw new ArrayIndexOutOfBoundsException("location");

        _count--;
        // Shifts the tail left; the old last slot keeps its stale value.
        System.arraycopy(_items, location + 1, _items, location, _count - location);
    }

    @Override
    public void clear()
    {
        // Keeps the backing array for reuse; disposeItems releases it.
        _count = 0;
    }

    public void disposeItems()
    {
        clear();
        _items = new double[0];
    }

    public Class getValuesType() {
        return Double.class;
    }
}
