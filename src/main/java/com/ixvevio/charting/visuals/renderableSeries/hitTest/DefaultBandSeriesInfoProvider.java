/*
 * Supplies series info and tooltips for band series. It accepts only FastBandRenderableSeries,
 * makes a new BandSeriesInfo for each request, and picks the tooltip kind from the requesting
 * modifier class. The SeriesInfo overload casts and forwards to the BandSeriesInfo overload, so
 * subclasses can override the typed version.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.charting.visuals.renderableSeries.FastBandRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.BandSeriesRolloverTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.BandSeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;

public class DefaultBandSeriesInfoProvider extends SeriesInfoProviderBase
{
    @Override
    protected boolean isOfValidType(IRenderableSeries renderableSeries)
    {
        return renderableSeries instanceof FastBandRenderableSeries;
    }

    @Override
    protected BandSeriesInfo getSeriesInfoInternal()
    {
        return new BandSeriesInfo((FastBandRenderableSeries) renderableSeries);
    }

    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(Context context, SeriesInfo seriesInfo, Class forModifier)
    {
        return getSeriesTooltipInternal(context, (BandSeriesInfo)seriesInfo, forModifier);
    }

    protected ISeriesTooltip getSeriesTooltipInternal(Context context, BandSeriesInfo seriesInfo, Class forModifier)
    {
        // Rollover gets its own tooltip type; every other modifier gets a BandSeriesTooltip, which
        // is wrapped only for the cursor modifier.
        if (forModifier == RolloverModifier.class)
        {
            return new BandSeriesRolloverTooltip(context, seriesInfo);
        }
        else
        {
            ISeriesTooltip tooltip = new BandSeriesTooltip(context, seriesInfo);

            // Classes are compared exactly, so a subclass of CursorModifier gets the unwrapped
            // tooltip.
            if (forModifier == CursorModifier.class)
            {
                tooltip = new CursorTooltipWrapper(tooltip);
            }

            return tooltip;
        }
    }
}
