/*
 * Checks how smart lists, FIFO buffers and the native Double resampler behave on awkward input.
 * Lookups on unsorted lists still find the matching index. NaN entries break sort order and are
 * left out of minimum, maximum and resampled output. Empty inputs give the inverted neutral range,
 * -1 from every search mode, and no points. Inserting at the end keeps even spacing, and a subList
 * of a smart list compares equal to a list of the same values.
 */
package com.ixvevio.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.FifoBufferFactory;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.model.SciListFactory;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.SearchMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResampler;
import com.ixvevio.data.numerics.pointresamplers.NativePointResamplerFactory;

import org.junit.Test;

import java.util.Arrays;

/**
 * Rules the lists, searches and resampling rest on: unsorted data, NaN values and empty lists.
 */
public class DataRulesTest {
    /**
     * A single resampler for Double X and Y is shared by the tests; execute writes the indices of
     * the points it keeps into a Point2DSeries.
     */
    private final IPointResampler resampler = NativePointResamplerFactory.instance().get(Double.class, Double.class);

    /**
     * Builds a Double smart list by appending each value in turn; the capacity of 0 just lets it
     * grow from empty.
     */
    private static ISmartList smart(double... values) {
        final ISmartList list = SciListFactory.createSmart(Double.class, 0);
        for (double value : values) {
            list.add(value);
        }
        return list;
    }

    private static int[] indices(Point2DSeries series) {
        // Copies only the first size() entries, because the backing array can be longer than the
        // list.
        return Arrays.copyOf(series.indices.getItemsArray(), series.indices.size());
    }

    @Test
    public void unsortedDataIsScannedAndResampledInIndexOrder() {
        final ISmartList list = smart(3, 1, 2);
        assertFalse(list.isDataSortedAscending());
        // For [3,1,2]: an exact 2 is at index 2, the nearest value to 1.2 is 1 at index 1,
        // rounding 2.5 down gives 2 at index 2, and rounding 1.5 up gives 2 at index 2.
        assertEquals(2, list.findIndex(2d, SearchMode.Exact));
        assertEquals(1, list.findIndex(1.2, SearchMode.Nearest));
        assertEquals(2, list.findIndex(2.5, SearchMode.RoundDown));
        assertEquals(2, list.findIndex(1.5, SearchMode.RoundUp));
        // Nothing lies at or below 0.5, so the nearest value is taken.
        assertEquals(1, list.findIndex(0.5, SearchMode.RoundDown));
        final DoubleRange range = new DoubleRange();
        list.getMinMax(range);
        assertEquals(new DoubleRange(1d, 3d), range);

        final ISciList x = SciListFactory.create(Double.class, 0);
        final ISciList y = SciListFactory.create(Double.class, 0);
        for (int i = 0; i < 100; i++) {
            x.add((double) (99 - i));
            y.add((double) (i % 7));
        }
        final Point2DSeries points = new Point2DSeries();
        // X runs from 99 down to 0, so the data is unsorted; the kept indices must still come out
        // ascending, ten of them.
        resampler.execute(points, x, y, ResamplingMode.Auto, new IndexRange(0, 99), false, false, false, 5, 0, 100);
        final int[] kept = indices(points);
        final int[] sorted = kept.clone();
        Arrays.sort(sorted);
        assertArrayEquals(sorted, kept);
        assertEquals(10, kept.length);
    }

    @Test
    public void nanValuesBreakOrderAndAreNeverMinimumMaximumOrResampled() {
        assertFalse(smart(1, Double.NaN, 3).isDataSortedAscending());

        final ISmartList list = smart(1, 2, 3);
        final DoubleRange range = new DoubleRange();
        // Inserting NaN at index 1 gives [1, NaN, 2, 3], and min and max skip it.
        list.add(1, Double.NaN);
        list.getMinMax(range);
        assertEquals(new DoubleRange(1d, 3d), range);
        assertEquals(1d, list.getMinimum());
        // A NaN target finds no index and returns -1.
        assertEquals(-1, smart(1, 2, 3).findIndex(Double.NaN, SearchMode.Nearest));

        final ISciList x = SciListFactory.create(Double.class, 0);
        final ISciList y = SciListFactory.create(Double.class, 0);
        for (int i = 0; i < 100; i++) {
            x.add((double) i);
            // Every tenth Y is NaN. The expected indices are the two ends of each nine-point run
            // between those gaps (1 and 9, 11 and 19, and so on), so no NaN point is kept.
            y.add(i % 10 == 0 ? Double.NaN : i);
        }
        final Point2DSeries points = new Point2DSeries();
        resampler.execute(points, x, y, ResamplingMode.Auto, new IndexRange(0, 99), false, true, true, 10, 0, 100);
        assertArrayEquals(new int[] {1, 9, 11, 19, 21, 29, 31, 39, 41, 49, 51, 59, 61, 69, 71, 79, 81, 89, 91, 99}, indices(points));
    }

    @Test
    public void emptyListsGiveNeutralRangesAndFindNothing() {
        final DoubleRange range = new DoubleRange();
        SciListFactory.create(Double.class, 0).getMinMax(range);
        // An empty list yields the inverted range MAX_VALUE..-MAX_VALUE, so a union with it leaves
        // 1..2 unchanged.
        assertEquals(new DoubleRange(Double.MAX_VALUE, -Double.MAX_VALUE), range);
        final DoubleRange other = new DoubleRange(1d, 2d);
        other.union(range);
        assertEquals(new DoubleRange(1d, 2d), other);

        for (SearchMode mode : SearchMode.values()) {
            assertEquals(-1, smart().findIndex(1d, mode));
            // Every search mode returns -1 on an empty smart list and on an empty FIFO buffer
            // alike.
            assertEquals(-1, FifoBufferFactory.createSmart(Double.class, 4).findIndex(1d, mode));
        }

        final Point2DSeries points = new Point2DSeries();
        // IndexRange(0, -1) covers no index, and over empty lists it produces no points.
        resampler.execute(points, smart(), smart(), ResamplingMode.None, new IndexRange(0, -1), false, true, true, 10, 0, 1);
        assertEquals(0, points.indices.size());
    }

    @Test
    public void insertingAtTheEndKeepsTheSpacingAndSubListsCopyTheirValues() {
        final ISmartList list = smart(0, 2, 4);
        // Index 3 is the end of [0,2,4], so inserting 6 keeps the step of 2; appending 7
        // afterwards breaks it.
        list.add(3, 6d);
        assertTrue(list.isDataEvenlySpaced());
        list.add(7d);
        assertFalse(list.isDataEvenlySpaced());

        // subList(1, 3) of [0,2,4,6] holds 2 and 4.
        assertEquals(Arrays.asList(2d, 4d), smart(0, 2, 4, 6).subList(1, 3));
    }
}
