/*
 * Range helper for plain numeric axes, with double-valued data and maximum ranges and double math;
 * all calculation is inherited from the base class.
 */
package com.ixvevio.charting.visuals.axes.rangeCalculators;

import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.numerics.math.GenericMathFactory;

/**
 * Implementation of {@link IRangeCalculationHelper} for {@link NumericAxis}.
 */
public class NumericRangeCalculationHelper extends RangeCalculationHelperBase
{
    public NumericRangeCalculationHelper()
    {
        super(new DoubleRange(), new DoubleRange(), GenericMathFactory.DOUBLE_MATH);
    }
}
