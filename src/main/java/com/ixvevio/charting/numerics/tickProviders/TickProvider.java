/*
 * Maintains one reusable AxisTicks instance and refills it on each update. Subclasses supply tick
 * values through updateTicks, and then the culling priorities and the first-major-tick flag are
 * recomputed from the fresh major ticks. getTicks hands out that same instance, so readers see its
 * contents replaced in place by every update call.
 */
package com.ixvevio.charting.numerics.tickProviders;

import androidx.annotation.NonNull;

import com.ixvevio.charting.numerics.AxisProviderBase;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

import java.util.Arrays;

public abstract class TickProvider extends AxisProviderBase implements ITickProvider
{
    private final AxisTicks ticks = new AxisTicks();

    public TickProvider()
    {
        super(IAxis.class);
    }

    @NonNull
    @Override
    public final AxisTicks getTicks()
    {
        return ticks;
    }

    @Override
    public void update()
    {
        final DoubleValues majorTicks = ticks.getMajorTicks();
        final DoubleValues minorTicks = ticks.getMinorTicks();

        majorTicks.clear();
        minorTicks.clear();

        // Both lists are empty at this point, and the minor list is passed first. The culling
        // priorities and the even flag below depend on the major ticks produced here, so this call
        // must come before them.
        updateTicks(minorTicks, majorTicks);

        final IntegerValues cullingPriorities = ticks.getCullingPriorities();

        cullingPriorities.clear();

        updateCullingPriorities(cullingPriorities, majorTicks);

        boolean isFirstMajorTickEven = isFirstMajorTickEven(majorTicks);
        ticks.setIsFirstMajorTickEven(isFirstMajorTickEven);
    }

    /**
     * default implementation to calculate culling priorities. All ticks have -1 value
     * @param cullingPriorities buffer to fill with priorities
     * @param majorTicks major ticks values
     */
    protected void updateCullingPriorities(@NonNull final IntegerValues cullingPriorities, @NonNull final DoubleValues majorTicks)
    {
        final int majorCount = majorTicks.size();

        cullingPriorities.setSize(majorCount);

        // Only the first majorCount slots are filled, with one -1 per major tick; when there are
        // no major ticks nothing is written.
        Arrays.fill(cullingPriorities.getItemsArray(), 0, majorCount, -1);
    }

    /**
     * default implementation for a tick provider. The first tick index is even
     */
    protected boolean isFirstMajorTickEven(@NonNull final DoubleValues majorTicks)
    {
        return true;
    }

    protected abstract void updateTicks(@NonNull final DoubleValues minorTicks, @NonNull final DoubleValues majorTicks);
}
