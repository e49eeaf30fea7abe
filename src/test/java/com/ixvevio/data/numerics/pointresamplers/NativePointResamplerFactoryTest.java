/*
 * Feeds 1000 points through the native Double-Double resampler and checks the indices and values
 * it keeps. With Auto over many points it expects each column's minimum and maximum. With None it
 * expects every index in the range. With Auto over few points it expects no reduction at all.
 */
package com.ixvevio.data.numerics.pointresamplers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.model.SciListFactory;
import com.ixvevio.data.numerics.ResamplingMode;

import org.junit.Test;

import java.util.Arrays;
import java.util.TreeSet;

public class NativePointResamplerFactoryTest {
    static ISciList doubles(double... values) {
        final ISciList list = SciListFactory.create(Double.class, values.length);
        for (double value : values) {
            list.add(value);
        }
        return list;
    }

    /**
     * Copies only the first size() indices, leaving spare capacity out of the comparison.
     */
    static int[] indices(Point2DSeries series) {
        return Arrays.copyOf(series.indices.getItemsArray(), series.indices.size());
    }

    @Test
    public void reducesToEachColumnsMinimumAndMaximumOnlyWhenNeeded() {
        final double[] x = new double[1000];
        final double[] y = new double[1000];
        for (int i = 0; i < x.length; i++) {
            x[i] = i;
            // Any 100 consecutive i give distinct values, since 37 is invertible mod 101, so each
            // column has one minimum and one maximum and ties cannot change the expected set.
            y[i] = (i * 37) % 101;
        }
        final ISciList xValues = doubles(x);
        final ISciList yValues = doubles(y);
        final IPointResampler resampler = NativePointResamplerFactory.instance().get(Double.class, Double.class);

        // 10 pixel columns over 0..1000 take 100 points each.
        final TreeSet<Integer> expected = new TreeSet<>();
        for (int column = 0; column < 10; column++) {
            int min = column * 100, max = column * 100;
            for (int i = column * 100; i < column * 100 + 100; i++) {
                if (y[i] < y[min]) min = i;
                if (y[i] > y[max]) max = i;
            }
            // The TreeSet keeps the indices in ascending order, which is the order the resampler's
            // output is compared in.
            expected.add(min);
            expected.add(max);
        }
        final Point2DSeries reduced = new Point2DSeries();
        resampler.execute(reduced, xValues, yValues, ResamplingMode.Auto, new IndexRange(0, 999), false, true, true, 10, 0, 1000);
        assertArrayEquals(expected.stream().mapToInt(Integer::intValue).toArray(), indices(reduced));
        for (int k = 0; k < reduced.indices.size(); k++) {
            assertEquals(y[reduced.indices.get(k)], reduced.yValues.get(k), 0);
            assertEquals(x[reduced.indices.get(k)], reduced.xValues.get(k), 0);
        }

        final Point2DSeries copied = new Point2DSeries();
        resampler.execute(copied, xValues, yValues, ResamplingMode.None, new IndexRange(10, 19), false, true, true, 1, 0, 1000);
        // IndexRange(10, 19) yields ten indices, so both bounds are inclusive.
        assertArrayEquals(new int[] {10, 11, 12, 13, 14, 15, 16, 17, 18, 19}, indices(copied));
        assertEquals(y[15], copied.yValues.get(5), 0);

        final Point2DSeries small = new Point2DSeries();
        resampler.execute(small, xValues, yValues, ResamplingMode.Auto, new IndexRange(0, 39), false, true, true, 10, 0, 40);
        // Keeping each column's min and max would leave at most 20 of the 40 points, yet all 40
        // are expected back.
        assertEquals(40, small.indices.size());
    }
}
