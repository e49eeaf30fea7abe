package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

/**
 * Render pass data with X and Y values; the Y coordinates come from the Y calculator.
 */
public class XyRenderPassData extends XSeriesRenderPassData
{
    public final DoubleValues yValues = new DoubleValues();
    public final FloatValues yCoords = new FloatValues();

    @Override
    protected void updateCoords(int pointsCount)
    {
        super.updateCoords(pointsCount);

        updateCoords(yCoords, yValues, yCoordCalc, pointsCount);
    }

    @Override
    public void clear()
    {
        super.clear();

        yValues.clear();
        yCoords.clear();
    }

    @Override
    public void dispose()
    {
        super.dispose();

        yValues.disposeItems();
        yCoords.disposeItems();
    }
}
