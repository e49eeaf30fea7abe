package com.ixvevio.charting.visuals.renderableSeries.data;

/**
 * Render pass data of a stacked column series; every column spans from prevSeriesYCoords to
 * yCoords.
 */
public class StackedColumnRenderPassData extends StackedSeriesRenderPassData
{
    public float columnPixelWidth;

    /**
     * Puts the points on the given X coordinates, one per point, so the columns of every series
     * in a stack share their X positions.
     */
    public void updateXValuesPositions(int[] pointsXCoordinates)
    {
        final float[] xCoordsArray = xCoords.getItemsArray();
        for (int i = 0, count = xCoords.size(); i < count; i++)
        {
            xCoordsArray[i] = pointsXCoordinates[i];
        }
    }
}
