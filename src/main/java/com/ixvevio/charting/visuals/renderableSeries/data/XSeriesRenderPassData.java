package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;

/**
 * Render pass data with X values. The series writes xValues and, for each point, its index in the
 * data series (indices); updateCoords turns the values into pixel coordinates.
 */
public class XSeriesRenderPassData extends SeriesRenderPassData
{
    public final DoubleValues xValues = new DoubleValues();
    public final FloatValues xCoords = new FloatValues();
    public final IntegerValues indices = new IntegerValues();

    @Override
    protected void updateCoords(int pointsCount)
    {
        updateCoords(xCoords, xValues, xCoordCalc, pointsCount);
    }

    @Override
    public int pointsCount()
    {
        return xValues.size();
    }

    /**
     * Writes the coordinates of the first pointsCount values into coords, which is sized to
     * pointsCount.
     */
    protected static void updateCoords(FloatValues coords, DoubleValues values, ICoordinateCalculator calculator, int pointsCount)
    {
        coords.setSize(pointsCount);

        final double[] valuesArray = values.getItemsArray();
        final float[] coordsArray = coords.getItemsArray();
        for (int i = 0; i < pointsCount; i++)
        {
            coordsArray[i] = calculator.getCoordinate(valuesArray[i]);
        }
    }

    @Override
    public void clear()
    {
        super.clear();

        xValues.clear();
        xCoords.clear();
        indices.clear();
    }

    @Override
    public void dispose()
    {
        super.dispose();

        xValues.disposeItems();
        xCoords.disposeItems();
        indices.disposeItems();
    }
}
