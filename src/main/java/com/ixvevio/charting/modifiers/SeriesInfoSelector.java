/*
 * Maps a renderable series to the SeriesInfo from its own info provider. SeriesSelectionModifier's
 * ProjectionCollection uses it to keep one SeriesInfo per series on the surface.
 */
package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.core.common.Func1;

final class SeriesInfoSelector implements Func1<IRenderableSeries, SeriesInfo>
{
    @Override
    public SeriesInfo func(IRenderableSeries series)
    {
        return series.getSeriesInfoProvider().getSeriesInfo();
    }
}
