/*
 * Describes a hit on a fixed error bar series, whose data series holds only x and y. High and low
 * are not stored; they are derived from the series' errorLow, errorHigh and ErrorType at the hit
 * index. They are then kept as the y type's Comparable so they format like y. Screen coordinates
 * are read from the render pass data, as for other error bars.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IXyDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.ErrorType;
import com.ixvevio.charting.visuals.renderableSeries.FastFixedErrorBarsRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;
import com.ixvevio.data.numerics.math.IMath;

public class FixedErrorBarsSeriesInfo extends XySeriesInfo
{
    /**
     * These are computed in update, not read from data, and stay null until the first update that
     * finds a data series.
     */
    public Comparable highValue;
    public Comparable lowValue;

    public FixedErrorBarsSeriesInfo(FastFixedErrorBarsRenderableSeries renderableSeries)
    {
        super(renderableSeries);
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean isHit)
    {
        super.update(hitTestInfo, isHit);

        final IXyDataSeriesValues dataSeries = (IXyDataSeriesValues) ((FastFixedErrorBarsRenderableSeries) renderableSeries).getDataSeries();
        if (dataSeries != null)
        {
            xValue = (Comparable) dataSeries.getXValues().get(dataSeriesIndex);
            final double errorLow = ((FastFixedErrorBarsRenderableSeries) renderableSeries).getErrorLow();
            final double errorHigh = ((FastFixedErrorBarsRenderableSeries) renderableSeries).getErrorHigh();
            final ErrorType errorType = ((FastFixedErrorBarsRenderableSeries) renderableSeries).getErrorType();
            setErrorValues(dataSeries, dataSeriesIndex, errorLow, errorHigh, errorType);

            final ErrorBarsRenderPassData renderPassData = (ErrorBarsRenderPassData) ((FastFixedErrorBarsRenderableSeries) renderableSeries).getCurrentRenderPassData();
            if (renderPassData.isVerticalChart())
            {
                xyCoordinate.set(renderPassData.yCoords.get(hitTestInfo.pointSeriesIndex), renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex));
            }
            else
            {
                xyCoordinate.set(renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex), renderPassData.yCoords.get(hitTestInfo.pointSeriesIndex));
            }
        }
    }

    /**
     * Goes through the y math so that values of any numeric y type can be offset as doubles and
     * converted back.
     */
    private void setErrorValues(final IXyDataSeriesValues dataSeries, final int dataSeriesIndex, final double errorLow, final double errorHigh, final ErrorType errorType)
    {
        final IMath yMath = dataSeries.getYMath();
        final Comparable yValue = (Comparable) dataSeries.getYValues().get(dataSeriesIndex);
        final double doubleY = yMath.toDouble(yValue);

        this.yValue = yValue;

        final double high = applyErrorOffset(errorHigh, errorType, doubleY);
        // The low error is negated so that the sign applied in applyErrorOffset puts it below the
        // value.
        final double low = applyErrorOffset(-errorLow, errorType, doubleY);

        this.highValue = (Comparable) yMath.fromDouble(high);
        this.lowValue = (Comparable) yMath.fromDouble(low);
    }

    private static double applyErrorOffset(double error, ErrorType errorType, double value)
    {
        // Relative error scales by the value: an error of 0.1 at 50 gives an offset of 5, so high
        // is 55 and low is 45; at -50 the offset is still 5, giving -45 and -55. An absolute error
        // of 2 at 50 gives 52 and 48. A zero error has signum 0, so the value is returned
        // unchanged.
        final double offset = errorType == ErrorType.Relative ? Math.abs(error * value) : Math.abs(error);
        return value + Math.signum(error) * offset;
    }

    public final CharSequence getFormattedHighValue()
    {
        return formatYCursorValue(highValue);
    }

    public final CharSequence getFormattedLowValue()
    {
        return formatYCursorValue(lowValue);
    }
}
