/*
 * Holds open, high, low and close values per point with their pixel coordinates, beside the X
 * values; there is no separate Y list. updateCoords converts X through the base and then each
 * price list, so all four must hold at least pointsCount values, which is the size of xValues.
 * clear empties every list, while dispose calls disposeItems on each.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

/**
 * Render pass data of OHLC bars and candles; open, high, low and close use the Y calculator.
 * dataPointWidthPx is the bar width the series works out for the pass.
 */
public class OhlcRenderPassData extends XSeriesRenderPassData
{
    public final DoubleValues openValues = new DoubleValues();
    public final DoubleValues highValues = new DoubleValues();
    public final DoubleValues lowValues = new DoubleValues();
    public final DoubleValues closeValues = new DoubleValues();

    public final FloatValues openCoords = new FloatValues();
    public final FloatValues highCoords = new FloatValues();
    public final FloatValues lowCoords = new FloatValues();
    public final FloatValues closeCoords = new FloatValues();

    public float dataPointWidthPx;

    @Override
    protected void updateCoords(int pointsCount)
    {
        // X coordinates come first from the base; the four price lists follow in the same pass.
        super.updateCoords(pointsCount);

        updateCoords(openCoords, openValues, yCoordCalc, pointsCount);
        updateCoords(highCoords, highValues, yCoordCalc, pointsCount);
        updateCoords(lowCoords, lowValues, yCoordCalc, pointsCount);
        updateCoords(closeCoords, closeValues, yCoordCalc, pointsCount);
    }

    @Override
    public void clear()
    {
        super.clear();

        openValues.clear();
        highValues.clear();
        lowValues.clear();
        closeValues.clear();

        openCoords.clear();
        highCoords.clear();
        lowCoords.clear();
        closeCoords.clear();
    }

    @Override
    public void dispose()
    {
        super.dispose();

        // Unlike clear, dispose calls disposeItems on every list, after the base has disposed its
        // own.
        openValues.disposeItems();
        highValues.disposeItems();
        lowValues.disposeItems();
        closeValues.disposeItems();

        openCoords.disposeItems();
        highCoords.disposeItems();
        lowCoords.disposeItems();
        closeCoords.disposeItems();
    }
}
