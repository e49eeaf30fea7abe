package com.ixvevio.charting.numerics.tickProviders;

import androidx.annotation.NonNull;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.DoubleUtil;

abstract class TickGenerator
{
    /**
     * Adds ticks from the rounded-up start to end at the given step, keeping a tick only when
     * its divisibility by filterStep matches whether filterStep equals step
     */
    public static void addFilteredTicks(@NonNull final DoubleValues results, final double start, final double end, final double step, final double filterStep)
    {
        int length = 0;
        double firstTick = start;

        // When filterStep equals step, only ticks divisible by filterStep are kept. Otherwise only
        // ticks not divisible by it are kept, so the two calls split one grid without overlap.
        final boolean filterIsStep = step == filterStep;

        if (!DoubleUtil.isDivisibleBy(firstTick, step))
        {
            firstTick = DoubleUtil.roundUp(firstTick, step);
        }

        // Each tick is recomputed as step * index + firstTick rather than by repeated addition, so
        // rounding error does not build up over long ranges.
        for (double nextTick = firstTick; nextTick <= end; nextTick = step * length + firstTick)
        {
            final boolean predicate = DoubleUtil.isDivisibleBy(nextTick, filterStep);
            if(predicate == filterIsStep)
            {
                results.add(nextTick);
            }
            length++;
        }
    }
}
