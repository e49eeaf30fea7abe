package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

/**
 * Render pass data with a second Y value per point (Y1); both use the Y calculator.
 */
public class XyyRenderPassData extends XyRenderPassData
{
    public final DoubleValues y1Values = new DoubleValues();
    public final FloatValues y1Coords = new FloatValues();

    @Override
    protected void updateCoords(int pointsCount)
    {
        super.updateCoords(pointsCount);

        updateCoords(y1Coords, y1Values, yCoordCalc, pointsCount);
    }

    @Override
    public void clear()
    {
        super.clear();

        y1Values.clear();
        y1Coords.clear();
    }

    @Override
    public void dispose()
    {
        super.dispose();

        y1Values.disposeItems();
        y1Coords.disposeItems();
    }
}
