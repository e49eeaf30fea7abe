package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

/**
 * Render pass data with a Z value per point. Z has no axis, so zCoords hold the Z values as
 * pixel sizes.
 */
public class XyzRenderPassData extends XyRenderPassData
{
    public final DoubleValues zValues = new DoubleValues();
    public final FloatValues zCoords = new FloatValues();

    @Override
    protected void updateCoords(int pointsCount)
    {
        super.updateCoords(pointsCount);

        zCoords.setSize(pointsCount);

        final double[] z = zValues.getItemsArray();
        final float[] zCoordsArray = zCoords.getItemsArray();
        for (int i = 0; i < pointsCount; i++)
        {
            zCoordsArray[i] = (float) z[i];
        }
    }

    @Override
    public void clear()
    {
        super.clear();

        zValues.clear();
        zCoords.clear();
    }

    @Override
    public void dispose()
    {
        super.dispose();

        zValues.disposeItems();
        zCoords.disposeItems();
    }
}
