package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.visuals.renderableSeries.ErrorDirection;
import com.ixvevio.charting.visuals.renderableSeries.ErrorMode;
import com.ixvevio.charting.visuals.renderableSeries.ErrorType;

/**
 * Render pass data of error bars. highValues and lowValues are the two ends of each bar: along Y
 * for vertical bars, along X for horizontal ones, where highCoords and lowCoords come from the X
 * calculator.
 */
public class ErrorBarsRenderPassData extends HlRenderPassData
{
    public ErrorMode errorMode;
    public ErrorDirection errorDirection;
    public ErrorType errorType;
    public float dataPointWidthPx;

    @Override
    protected void updateCoords(int pointsCount)
    {
        super.updateCoords(pointsCount);

        if (errorDirection == ErrorDirection.Horizontal)
        {
            updateCoords(highCoords, highValues, xCoordCalc, pointsCount);
            updateCoords(lowCoords, lowValues, xCoordCalc, pointsCount);
        }
    }
}
