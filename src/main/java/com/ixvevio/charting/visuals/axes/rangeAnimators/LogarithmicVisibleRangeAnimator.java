/*
 * Animates an axis's visible range between two extents by interpolating the logarithms of the
 * end-points, so the range moves evenly on a logarithmic scale. animate records the starting logs
 * and the log deltas, then hands over to the base class, which stores the plain end-points and
 * starts the shared animator. Each frame then goes through the overridden onAnimationUpdate
 * instead of the base's linear one. attachTo must run first, because it sets the log-typed axis
 * reference that toLog and fromLog read.
 */
package com.ixvevio.charting.visuals.axes.rangeAnimators;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.axes.ILogarithmicNumericAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.IRange;

/**
 * Special version of {@link VisibleRangeAnimator} for {@link ILogarithmicNumericAxis} which interprets range in logarithmic space.
 *
 * <p/>See the documentation of {@link VisibleRangeAnimator}.
 */
public class LogarithmicVisibleRangeAnimator extends VisibleRangeAnimator
{
    private double startLogMin;
    private double startLogMax;
    private double logMinDelta;
    private double logMaxDelta;

    private ILogarithmicNumericAxis logAxis;

    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
        super.attachTo(services);
        // Guard rejects an axis that is not an ILogarithmicNumericAxis, so the log helpers can use
        // logAxis without further checks once attached.
        logAxis = Guard.instanceOfAndNotNull(axis, ILogarithmicNumericAxis.class);
    }

    @Override
    public void detach()
    {
        super.detach();
        logAxis = null;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        final float fraction = valueAnimator.getAnimatedFraction();

        double fromMin = startLogMin, fromMax = startLogMax;
        // With base 10 moving from [1, 100] to [10, 1000], the start logs are 0 and 2 and both
        // deltas are 1. At fraction 0.5 the range is 10^0.5 ≈ 3.16 to 10^2.5 ≈ 316.
        double diffMin = logMinDelta * fraction;
        double diffMax = logMaxDelta * fraction;

        double newMin = fromLog(fromMin + diffMin);
        double newMax = fromLog(fromMax + diffMax);

        axis.getVisibleRange().setMinMaxDouble(newMin, newMax);
    }

    private double toLog(double value)
    {
        double logBase = logAxis.getLogarithmicBase();
        return DoubleUtil.log(value, logBase);
    }

    private double fromLog(double value)
    {
        double logBase = logAxis.getLogarithmicBase();
        return Math.pow(logBase, value);
    }

    @Override
    public void animate(IRange range, long duration)
    {
        IRange visibleRange = axis.getVisibleRange();
        double fromMin = visibleRange.getMinAsDouble(), fromMax = visibleRange.getMaxAsDouble();
        // These fields are filled before super.animate, which starts the animator whose updates
        // read them.
        startLogMin = toLog(fromMin);
        startLogMax = toLog(fromMax);

        // end-points are interpolated in logarithmic space
        double toMin = range.getMinAsDouble(), toMax = range.getMaxAsDouble();
        logMinDelta = toLog(toMin) - startLogMin;
        logMaxDelta = toLog(toMax) - startLogMax;

        // The base keeps the end-points that onAnimationEnd applies, and starts the animator.
        super.animate(range, duration);
    }
}
