/*
 * Computes the X data range of a category axis from the point count of the first matching series
 * rather than from its X values, so each point takes one index slot. Both update paths throw when
 * the helper serves a Y axis. Maximum-range padding and growth come unchanged from the base class.
 */
package com.ixvevio.charting.visuals.axes.rangeCalculators;

import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.numerics.math.GenericMathFactory;

import java.security.InvalidParameterException;

/**
 * Implementation of {@link IRangeCalculationHelper} for {@link CategoryDateAxis}.
 */
public class CategoryRangeCalculationHelper extends RangeCalculationHelperBase
{
    public CategoryRangeCalculationHelper()
    {
        super(new DoubleRange(), new DoubleRange(), GenericMathFactory.DOUBLE_MATH);
    }

    @Override
    protected void updateXDataRange(RenderableSeriesCollection renderableSeries)
    {
        if (axis.isXAxis())
        {
            // Reset to NaN first, so the range stays undefined when no series matches or the first
            // match has no values.
            dataRange.setMinMaxDouble(Double.NaN, Double.NaN);

            final String axisId = axis.getAxisId();

            // Only the first series that is bound to this axis id, visible and ready for update
            // counts; later series are ignored even if they hold more points.
            IRenderableSeries result = ListUtil.firstOrDefault(parentSurface.getRenderableSeries(), new Predicate()
            {
                @Override
                public boolean select(Object item)
                {
                    IRenderableSeries rs = (IRenderableSeries) item;
                    return isValidSeries(rs);
                }

                public boolean isValidSeries(IRenderableSeries rs)
                {
                    return isValidSeriesForXAxis(rs, axisId);
                }
            });

            if (result != null)
            {
                IDataSeries ds = result.getDataSeries();
                // A series with 5 points gives [-0.5, 4.5], which puts indices 0 to 4 half a slot
                // in from each edge.
                if (ds != null && ds.getHasValues())
                {
                    // category indices are padded by half a point on each side
                    dataRange.setMinMax(-0.5, ds.getCount() - 0.5);
                }
            }
        }
        else
        {
            throw new InvalidParameterException("CategoryDateAxis is only valid as an X-Axis");
        }
    }

    @Override
    protected void updateYDataRange(RenderableSeriesCollection renderableSeries)
    {
        // The base getDataRange sends non-X axes here, so a category helper attached to a Y axis
        // throws on its first data-range query.
        throw new InvalidParameterException("CategoryDateAxis is only valid as an X-Axis");
    }
}
