/*
 * Range helper whose data and maximum ranges hold dates and whose value conversions use the date
 * math; all calculation is inherited from the base class.
 */
package com.ixvevio.charting.visuals.axes.rangeCalculators;

import com.ixvevio.data.model.DateRange;
import com.ixvevio.data.numerics.math.GenericMathFactory;

/**
 * Implementation of {@link IRangeCalculationHelper} for {@link DateAxis}.
 */
public class DateRangeCalculationHelper extends RangeCalculationHelperBase
{
    public DateRangeCalculationHelper()
    {
        super(new DateRange(), new DateRange(), GenericMathFactory.DATE_MATH);
    }
}
