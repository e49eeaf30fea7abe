/*
 * Supplies series info and tooltips for error bars series. It accepts only
 * FastErrorBarsRenderableSeries and makes a new ErrorBarsSeriesInfo for each request. Every
 * modifier gets an HlSeriesTooltip built from that info, wrapped in a CursorTooltipWrapper only
 * when the requesting class is exactly CursorModifier. The SeriesInfo overload casts and forwards
 * to the typed one.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.visuals.renderableSeries.FastErrorBarsRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.HlSeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;

public class DefaultErrorBarsSeriesInfoProvider extends SeriesInfoProviderBase
{
    @Override
    protected boolean isOfValidType(IRenderableSeries renderableSeries)
    {
        return renderableSeries instanceof FastErrorBarsRenderableSeries;
    }

    @Override
    protected ErrorBarsSeriesInfo getSeriesInfoInternal()
    {
        return new ErrorBarsSeriesInfo((FastErrorBarsRenderableSeries) renderableSeries);
    }

    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(Context context, SeriesInfo seriesInfo, Class forModifier)
    {
        return  getSeriesTooltipInternal(context, (ErrorBarsSeriesInfo)seriesInfo, forModifier);
    }

    protected ISeriesTooltip getSeriesTooltipInternal(Context context, ErrorBarsSeriesInfo seriesInfo, Class forModifier)
    {
        // RolloverModifier gets the same tooltip as any other modifier that is not the cursor
        // modifier.
        ISeriesTooltip tooltip = new HlSeriesTooltip(context, seriesInfo);

        if (forModifier == CursorModifier.class)
                tooltip = new CursorTooltipWrapper(tooltip);
        return tooltip;
    }
}
