/*
 * Render data for a uniform heatmap. It holds z values and their colours in flat lists, plus the
 * grid size, start, step and end on each axis, the value range and a colour map; all are public
 * for other code to fill and read. Its update check also requires a defined Y index range, and
 * pointsCount is the number of z values.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.model.IndexRange;

public class UniformHeatmapRenderPassData extends SeriesRenderPassData
{
    public final DoubleValues zValues;
    public final IntegerValues zColors;
    public final IndexRange yPointRange;

    public int xSize;
    public int ySize;
    public double xStart;
    public double xStep;
    public double yStart;
    public double yStep;
    public double maximum;
    public double minimum;
    public int[] colorMapArray;

    public double xEnd;
    public double yEnd;

    public UniformHeatmapRenderPassData()
    {
        zValues = new DoubleValues();
        zColors = new IntegerValues();
        yPointRange = new IndexRange();
    }

    @Override
    public boolean isValidForUpdate(IDataSeries dataSeries, ICoordinateCalculator xCoordCalc, ICoordinateCalculator yCoordCalc)
    {
        // The Y range is computed only when the X range is defined, so after a failed X check
        // yPointRange keeps whatever it held before.
        boolean result = super.isValidForUpdate(dataSeries, xCoordCalc, yCoordCalc);

        if (result)
        {
            dataSeries.getIndicesYRange(yPointRange, yCoordCalc);
            result = yPointRange.getIsDefined();
        }

        return result;
    }

    @Override
    protected void updateCoords(int pointsCount)
    {

    }

    @Override
    public final int pointsCount()
    {
        return zValues.size();
    }

    @Override
    public void clear()
    {
        super.clear();

        zValues.clear();
        zColors.clear();

        // Runs after super.clear, so the base state and the heatmap geometry are both reset.
        reset();
    }

    private void reset()
    {
        // NaN marks the grid geometry and the value range as unset until the next fill.
        xStart = xEnd = xStep = Double.NaN;
        yStart = yEnd = yStep = Double.NaN;
        maximum = minimum = Double.NaN;
        colorMapArray = null;
        yPointRange.setMinMaxDouble(0, 0);
    }

    @Override
    public void dispose()
    {
        super.dispose();

        zValues.disposeItems();
        zColors.disposeItems();

        reset();
    }
}
