/*
 * Range helper for logarithmic axes that keeps the parent's numeric calculation but applies growth
 * margins in log space, so each margin is a fraction of the logarithmic span rather than of the
 * raw values. attachTo must run before growBy, since it sets the typed axis that supplies the
 * base.
 */
package com.ixvevio.charting.visuals.axes.rangeCalculators;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.axes.ILogarithmicNumericAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.IRange;

/**
 * Implementation of {@link IRangeCalculationHelper} for {@link LogarithmicNumericAxis}.
 */
public class LogarithmicRangeCalculationHelper extends NumericRangeCalculationHelper
{
    private ILogarithmicNumericAxis logarithmicAxis;

    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
        super.attachTo(services);
        logarithmicAxis = Guard.instanceOfAndNotNull(axis, ILogarithmicNumericAxis.class);
    }

    @Override
    public void detach()
    {
        super.detach();
        logarithmicAxis = null;
    }

    @Override
    protected void growBy(IRange maximumRange, IRange growBy)
    {
        double logBase = logarithmicAxis.getLogarithmicBase();

        // The casts require the maximum and growBy ranges to hold Double values.
        double logMin = DoubleUtil.log((Double) maximumRange.getMin(), logBase);
        double logMax = DoubleUtil.log((Double) maximumRange.getMax(), logBase);

        double logDiff = logMax - logMin;

        // With base 10, a range of [1, 1000] and growBy (0.1, 0.1), the logs are 0 and 3 and the
        // span is 3. That yields -0.3 and 3.3, so the result is about [0.501, 1995].
        double min = logMin - (Double) growBy.getMin() * logDiff;
        double max = logMax + (Double) growBy.getMax() * logDiff;

        maximumRange.setMinMaxDouble(Math.pow(logBase, min), Math.pow(logBase, max));
    }
}
