/*
 * Keeps a high and a low value per point next to X and Y, with their pixel coordinates.
 * updateCoords converts X and Y through the base, then high and low; clear and dispose extend the
 * base's reset to the four extra lists.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

/**
 * Render pass data with a high and a low value per point; both use the Y calculator.
 */
public class HlRenderPassData extends XyRenderPassData
{
    public final DoubleValues highValues = new DoubleValues();
    public final DoubleValues lowValues = new DoubleValues();
    public final FloatValues highCoords = new FloatValues();
    public final FloatValues lowCoords = new FloatValues();

    @Override
    protected void updateCoords(int pointsCount)
    {
        // The base runs first; ErrorBarsRenderPassData calls this and then recomputes both ends
        // with the X calculator for horizontal bars.
        super.updateCoords(pointsCount);

        // Reads pointsCount items, so highValues and lowValues must hold at least as many values
        // as xValues.
        updateCoords(highCoords, highValues, yCoordCalc, pointsCount);
        updateCoords(lowCoords, lowValues, yCoordCalc, pointsCount);
    }

    @Override
    public void clear()
    {
        super.clear();

        highValues.clear();
        lowValues.clear();
        highCoords.clear();
        lowCoords.clear();
    }

    @Override
    public void dispose()
    {
        super.dispose();

        highValues.disposeItems();
        lowValues.disposeItems();
        highCoords.disposeItems();
        lowCoords.disposeItems();
    }
}
