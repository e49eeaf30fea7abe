/*
 * Supplies hit-test info and tooltips for pie and donut series. It admits any
 * PieDonutRenderableSeriesBase and wraps the attached series in a PieSeriesInfo. It returns a
 * plain PieSeriesTooltip whatever the modifier type, with no cursor wrapping.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieDonutRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.IPieSeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.PieSeriesTooltip;

public class DefaultPieChartSeriesInfoProvider extends PieSeriesInfoProviderBase
{
    @Override
    protected boolean isOfValidType(IPieRenderableSeries renderableSeries)
    {
        return renderableSeries instanceof PieDonutRenderableSeriesBase;
    }

    @Override
    protected PieSeriesInfo getSeriesInfoInternal()
    {
        // Unlike the XY-style providers, the series is passed on here without a cast.
        return new PieSeriesInfo(renderableSeries);
    }

    @Override
    protected IPieSeriesTooltip getSeriesTooltipInternal(Context context, PieSeriesInfo info, Class<?> modifierType)
    {
        return new PieSeriesTooltip(context, info);
    }
}
