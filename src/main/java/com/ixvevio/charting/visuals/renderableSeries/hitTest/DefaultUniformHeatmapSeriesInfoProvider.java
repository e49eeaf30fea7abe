/*
 * Supplies hit-test info and tooltips for uniform heatmap series. Only
 * FastUniformHeatmapRenderableSeries passes isOfValidType, and the info built for it is a
 * UniformHeatmapSeriesInfo over the series held by the base class. The generic tooltip hook
 * narrows the SeriesInfo by cast and calls the typed overload. That overload builds a
 * UniformHeatmapSeriesTooltip and wraps it in a CursorTooltipWrapper when the requesting modifier
 * is exactly CursorModifier.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.visuals.renderableSeries.FastUniformHeatmapRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.UniformHeatmapSeriesTooltip;

public class DefaultUniformHeatmapSeriesInfoProvider extends SeriesInfoProviderBase
{
    @Override
    protected boolean isOfValidType(IRenderableSeries renderableSeries)
    {
        return renderableSeries instanceof FastUniformHeatmapRenderableSeries;
    }

    @Override
    protected UniformHeatmapSeriesInfo getSeriesInfoInternal()
    {
        // This cast is valid only after isOfValidType has accepted the series; otherwise it
        // throws.
        return new UniformHeatmapSeriesInfo((FastUniformHeatmapRenderableSeries) renderableSeries);
    }

    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(Context context, SeriesInfo info, Class<?> modifierType)
    {
        return getSeriesTooltipInternal(context, (UniformHeatmapSeriesInfo) info, modifierType);
    }

    protected ISeriesTooltip getSeriesTooltipInternal(Context context, UniformHeatmapSeriesInfo info, Class<?> modifierType)
    {
        final UniformHeatmapSeriesTooltip seriesTooltip = new UniformHeatmapSeriesTooltip(context, info);
        if (modifierType == CursorModifier.class)
        {
            return new CursorTooltipWrapper(seriesTooltip);
        }
        return seriesTooltip;
    }
}
