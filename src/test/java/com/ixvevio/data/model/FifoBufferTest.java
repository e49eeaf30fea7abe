/*
 * Checks the fixed-capacity buffers from FifoBufferFactory, plain and smart, for every element
 * type in Values.TYPES. Each buffer holds 4 items and is filled past that size. Reads, index
 * picks, min-max and search then all run on a buffer that has wrapped. A parcel copy is then
 * checked to keep the same capacity and order.
 */
package com.ixvevio.data.model;

import static com.ixvevio.data.model.Values.array;
import static com.ixvevio.data.model.Values.list;
import static com.ixvevio.data.model.Values.of;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.numerics.SearchMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FifoBufferTest {
    /**
     * Copies only the first size() items, so any spare slots in the backing array stay out of the
     * comparison.
     */
    private static double[] read(ISciList buffer, int start, int count) {
        final DoubleValues values = new DoubleValues();
        buffer.getDoubleValues(values, start, count);
        return Arrays.copyOf(values.getItemsArray(), values.size());
    }

    @Test
    public void buffersDropTheOldestAndReadInOrderAfterWrapping() throws Exception {
        for (Class type : Values.TYPES) {
            for (ISciList buffer : new ISciList[] {FifoBufferFactory.create(type, 4), FifoBufferFactory.createSmart(type, 4)}) {
                buffer.addRange(array(type, 1, 2));
                // A count of zero is expected to leave the buffer as it was, here and again after
                // wrapping.
                buffer.removeRange(1, 0);
                assertArrayEquals(new double[] {1, 2}, read(buffer, 0, 2), 0);

                // Adding 3 to 6 to [1, 2] makes six items for four slots, so 1 and 2 drop out.
                for (int i = 3; i <= 6; i++) {
                    buffer.add(of(type, i));
                }
                assertEquals(type.getSimpleName(), list(type, 3, 4, 5, 6), new ArrayList(buffer));

                buffer.addRange(array(type, 7, 8, 9));
                buffer.removeRange(1, 0);
                assertEquals(list(type, 6, 7, 8, 9), new ArrayList(buffer));
                // Indices are logical: once 3, 4 and 5 have dropped out, index 1 holds 7 whatever
                // slot it sits in.
                assertArrayEquals(new double[] {7, 8, 9}, read(buffer, 1, 3), 0);
                final DoubleValues picked = new DoubleValues();
                // Picks come back in the order asked: 9 for index 3, then 6 for index 0.
                buffer.getDoubleValues(picked, new IntegerValues(new int[] {3, 0}));
                assertArrayEquals(new double[] {9, 6}, Arrays.copyOf(picked.getItemsArray(), picked.size()), 0);

                final IRange range = RangeFactory.newRange(type);
                buffer.getMinMax(range);
                assertEquals(of(type, 6), range.getMin());
                assertEquals(of(type, 9), range.getMax());

                final ISciList copy = (ISciList) Values.parcelRoundTrip(buffer);
                assertEquals(buffer.getClass(), copy.getClass());
                assertEquals(buffer, copy);
                // The copy is full, so 10 pushes out 6, which shows the capacity came through the
                // parcel.
                copy.add(of(type, 10));
                assertEquals(list(type, 7, 8, 9, 10), new ArrayList(copy));
                copy.remove(3);
                copy.add(of(type, 11));
                assertEquals(list(type, 7, 8, 9, 11), new ArrayList(copy));

                if (buffer instanceof ISmartList) {
                    assertEquals(2, ((ISmartList) buffer).findIndex(of(type, 8), SearchMode.Exact));
                }
            }
        }
    }
}
