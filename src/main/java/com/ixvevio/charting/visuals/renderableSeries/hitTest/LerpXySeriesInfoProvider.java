package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.XyRenderableSeriesBase;

public class LerpXySeriesInfoProvider extends DefaultXySeriesInfoProvider
{
    /**
     * Supplies the interpolating XY info instead of the default one.
     */
    @Override
    protected XySeriesInfo getSeriesInfoInternal()
    {
        return new LerpXySeriesInfo((XyRenderableSeriesBase) renderableSeries);
    }
}
