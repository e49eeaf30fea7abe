package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.visuals.renderableSeries.ErrorDirection;
import com.ixvevio.charting.visuals.renderableSeries.ErrorType;
import com.ixvevio.core.model.DoubleValues;

/**
 * Error bars with one high and one low error for every point. The ends are worked out from Y (or X
 * for horizontal bars): the sign of an error picks the direction, errorLow is taken downwards, and
 * a Relative error is scaled by |value|. With value 50 and Relative errors 0.1 the bar runs from 45
 * to 55.
 */
public class FixedErrorBarsRenderPassData extends ErrorBarsRenderPassData
{
    public double errorHigh;
    public double errorLow;

    @Override
    protected void updateCoords(int pointsCount)
    {
        final DoubleValues values = errorDirection == ErrorDirection.Horizontal ? xValues : yValues;

        highValues.setSize(pointsCount);
        lowValues.setSize(pointsCount);

        final double[] valuesArray = values.getItemsArray();
        final double[] high = highValues.getItemsArray();
        final double[] low = lowValues.getItemsArray();
        for (int i = 0; i < pointsCount; i++)
        {
            high[i] = applyError(valuesArray[i], errorHigh);
            low[i] = applyError(valuesArray[i], -errorLow);
        }

        super.updateCoords(pointsCount);
    }

    private double applyError(double value, double error)
    {
        final double offset = errorType == ErrorType.Relative ? Math.abs(error * value) : Math.abs(error);
        return value + Math.signum(error) * offset;
    }
}
