/*
 * Holds the tick values a tick provider fills for one axis: major and minor tick values in
 * separate lists, an integer list of culling priorities, and a flag telling whether the first
 * major tick is even. The getters return the live lists, so producers and consumers share them in
 * place. clear empties all three lists but leaves the flag as it was.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

/**
 * Major and minor tick values of an axis, with a culling priority per major tick.
 */
public class AxisTicks
{
    private final DoubleValues majorTicks = new DoubleValues();
    private final DoubleValues minorTicks = new DoubleValues();
    private final IntegerValues cullingPriorities = new IntegerValues();

    private boolean isFirstMajorTickEven = true;

    public final DoubleValues getMajorTicks()
    {
        return majorTicks;
    }

    public final DoubleValues getMinorTicks()
    {
        return minorTicks;
    }

    public final IntegerValues getCullingPriorities()
    {
        return cullingPriorities;
    }

    public final boolean getIsFirstMajorTickEven()
    {
        return isFirstMajorTickEven;
    }

    public final void setIsFirstMajorTickEven(boolean isFirstMajorTickEven)
    {
        this.isFirstMajorTickEven = isFirstMajorTickEven;
    }

    public final void clear()
    {
        majorTicks.clear();
        minorTicks.clear();
        cullingPriorities.clear();
    }
}
