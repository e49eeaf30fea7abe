/*
 * Maps a touch onto a uniform heatmap cell. It converts the pixel position to data values, rejects
 * points outside the grid's start and end, and computes column and row from the fixed steps. The
 * resulting flattened cell index goes into info. Both the 2D and horizontal lookups share the same
 * routine and ignore the threshold.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.UniformHeatmapRenderPassData;

public class NearestUniformHeatmapPointProvider extends NearestPointProviderBase
{
    public NearestUniformHeatmapPointProvider()
    {
        super(UniformHeatmapRenderPassData.class);
    }

    @Override
    public void setNearestPoint2D(HitTestInfo info, float x, float y, float hitTestThresholdSquared)
    {
        setNearestHeatmapPoint(info, x, y, (UniformHeatmapRenderPassData) currentRenderPassData);
    }

    @Override
    public void setNearestHorizontalPointResult(HitTestInfo info, float x, float y)
    {
        setNearestHeatmapPoint(info, x, y, (UniformHeatmapRenderPassData) currentRenderPassData);
    }

    private static void setNearestHeatmapPoint(HitTestInfo info, float x, float y, UniformHeatmapRenderPassData renderPassData)
    {
        final ICoordinateCalculator xCoordinateCalculator = renderPassData.getXCoordinateCalculator();
        final ICoordinateCalculator yCoordinateCalculator = renderPassData.getYCoordinateCalculator();

        final double dataX = xCoordinateCalculator.getDataValue(x);
        final double dataY = yCoordinateCalculator.getDataValue(y);

        final double xStart = renderPassData.xStart;
        final double yStart = renderPassData.yStart;
        final double xEnd = renderPassData.xEnd;
        final double yEnd = renderPassData.yEnd;

        // Bounds are inclusive; a point outside any edge returns early and leaves info unchanged.
        if (dataX < xStart || dataY < yStart || dataX > xEnd || dataY > yEnd)
        {
            return;
        }

        final double xStep = renderPassData.xStep;
        final double yStep = renderPassData.yStep;

        // Each axis index is the whole number of steps from the start; xStart 0, xStep 2.5 and
        // dataX 7 give 7/2.5 = 2.8, truncated to 2.
        final int iX = getBinIndex(dataX, xStart, xStep);
        final int iY = getBinIndex(dataY, yStart, yStep);

        // Cells are flattened row by row: row iY 3, xSize 10 and column iX 2 give index 32.
        final int binIndex = iY * renderPassData.xSize + iX;

        // Vertical charts store the screen pair swapped, matching the other vertical-chart
        // handling.
        if (renderPassData.isVerticalChart())
        {
            info.set(y, x, 0, binIndex, -1);
        }
        else
        {
            info.set(x, y, 0, binIndex, -1);
        }
    }

    /**
     * The int cast truncates toward zero; the bounds check above keeps value at or above binStart.
     */
    private static int getBinIndex(double value, double binStart, double binStep)
    {
        return (int) ((value - binStart) / binStep);
    }
}
