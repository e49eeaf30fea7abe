/*
 * Band info provider that returns a new interpolating band info object for the attached series on
 * every getSeriesInfoInternal call.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.FastBandRenderableSeries;

public class LerpBandSeriesInfoProvider extends DefaultBandSeriesInfoProvider
{
    @Override
    protected BandSeriesInfo getSeriesInfoInternal()
    {
        return new LerpBandSeriesInfo((FastBandRenderableSeries) renderableSeries);
    }
}
