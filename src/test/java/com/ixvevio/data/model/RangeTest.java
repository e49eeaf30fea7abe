/*
 * Runs one chain of edits on a DoubleRange and checks each result with worked numbers, while an
 * observer records every change code it gets. It then checks the difference and growth of date,
 * index and byte ranges. It also checks that an observer which removes itself does not stop the
 * next one from being called.
 */
package com.ixvevio.data.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class RangeTest {
    @Test
    public void rangesLimitUnionGrowClipAndNotify() {
        final DoubleRange range = new DoubleRange(0d, 10d);
        final List<Integer> changes = new ArrayList<>();
        range.addRangeChangeObserver((oldMin, oldMax, newMin, newMax, rangeChanged) -> changes.add(rangeChanged));

        range.setMinMaxWithLimit(-5, 50, new DoubleRange(0d, 20d));
        assertEquals(new DoubleRange(0d, 20d), range);
        range.union(new DoubleRange(-2d, 5d));
        assertEquals(new DoubleRange(-2d, 20d), range);
        // Growing by half the width on each side: the width of 22 adds 11 to both ends, so -2..20
        // becomes -13..31.
        range.growBy(0.5, 0.5);
        assertEquals(new DoubleRange(-13d, 31d), range);
        assertEquals(44d, range.getDiff(), 0);

        final DoubleRange clip = new DoubleRange(2d, 5d);
        range.setMinMax(0d, 10d);
        // Min only raises the minimum to the clip's 2, Max only lowers the maximum to 5, and
        // MinMax does both.
        range.clipTo(clip, RangeClipMode.Min);
        assertEquals(new DoubleRange(2d, 10d), range);
        range.setMinMax(0d, 10d);
        range.clipTo(clip, RangeClipMode.Max);
        assertEquals(new DoubleRange(0d, 5d), range);
        range.setMinMax(0d, 10d);
        range.clipTo(clip, RangeClipMode.MinMax);
        assertEquals(clip, range);

        range.setMin(3d);
        range.setMax(4d);
        range.setMinMax(3d, 4d);
        // Nine zeros, then 2 and 1: the list pins the number and order of codes from all the calls
        // above, so a notification added or lost in any of them fails here.
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 1), changes);

        final DateRange dates = new DateRange(new Date(1000), new Date(3000));
        assertEquals(2000, dates.getDiff().getTime());
        // an observer that leaves on its first call does not cut the ones after it off
        dates.addRangeChangeObserver(new IRangeChangeObserver() {
            @Override
            public void onRangeChanged(Comparable oldMin, Comparable oldMax, Comparable newMin, Comparable newMax, int rangeChanged) {
                dates.removeRangeChangeObserver(this);
            }
        });
        dates.addRangeChangeObserver((oldMin, oldMax, newMin, newMax, rangeChanged) -> changes.add(rangeChanged));
        dates.setMax(new Date(4000));
        assertEquals(12, changes.size());
        final IndexRange indices = new IndexRange(0, 10);
        // A width of 10 grows by 0.5 below and 2 above; the minimum is expected to stay 0 and the
        // maximum to become 12.
        indices.growBy(0.05, 0.2);
        assertEquals(new IndexRange(0, 12), indices);
        final IRange bytes = RangeFactory.newRange(Byte.class, (byte) 1, (byte) 3);
        assertEquals((byte) 2, bytes.getDiff());
    }
}
