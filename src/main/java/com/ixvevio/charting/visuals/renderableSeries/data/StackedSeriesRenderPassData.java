package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.FloatValues;

/**
 * Render pass data of a series in a vertical stack. prevSeriesYCoords is the lower edge of each
 * point: updateCoords starts it on the coordinate of zero, and the stacking collection moves it
 * (and yCoords) onto the series below.
 */
public class StackedSeriesRenderPassData extends XyRenderPassData
{
    public final FloatValues prevSeriesYCoords = new FloatValues();

    public float strokeThickness;

    @Override
    protected void updateCoords(int pointsCount)
    {
        super.updateCoords(pointsCount);

        prevSeriesYCoords.setSize(pointsCount);

        final float zeroCoord = yCoordCalc.getCoordinate(0d);
        final float[] prevCoords = prevSeriesYCoords.getItemsArray();
        for (int i = 0; i < pointsCount; i++)
        {
            prevCoords[i] = zeroCoord;
        }
    }

    @Override
    public void clear()
    {
        super.clear();

        prevSeriesYCoords.clear();
    }

    @Override
    public void dispose()
    {
        super.dispose();

        prevSeriesYCoords.disposeItems();
    }
}
