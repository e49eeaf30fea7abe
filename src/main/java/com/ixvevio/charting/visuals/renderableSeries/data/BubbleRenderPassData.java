package com.ixvevio.charting.visuals.renderableSeries.data;

/**
 * Render pass data of bubbles; zCoords are the bubble radii in pixels. Without autoZRange a Z
 * value is a radius in pixels; with it, the largest |Z| of the pass gets a radius of a tenth of
 * the smaller viewport side and the others scale in proportion. Both are multiplied by
 * zScaleFactor.
 */
public class BubbleRenderPassData extends XyzRenderPassData
{
    public boolean autoZRange;
    public float zScaleFactor = 1f;

    @Override
    protected void updateCoords(int pointsCount)
    {
        super.updateCoords(pointsCount);

        final float[] zCoordsArray = zCoords.getItemsArray();

        float scale = zScaleFactor;
        if (autoZRange)
        {
            float maxZ = 0;
            for (int i = 0; i < pointsCount; i++)
            {
                final float z = Math.abs(zCoordsArray[i]);
                if (z > maxZ)
                    maxZ = z;
            }

            if (maxZ > 0)
            {
                final int minViewportSide = Math.min(xCoordCalc.getViewportDimension(), yCoordCalc.getViewportDimension());
                scale *= minViewportSide / 10f / maxZ;
            }
        }

        for (int i = 0; i < pointsCount; i++)
        {
            zCoordsArray[i] = Math.abs(zCoordsArray[i]) * scale;
        }
    }
}
