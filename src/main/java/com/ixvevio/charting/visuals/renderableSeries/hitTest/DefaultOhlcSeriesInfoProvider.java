/*
 * Supplies hit-test info and tooltips for OHLC series. Any OhlcRenderableSeriesBase subtype is
 * admitted, and its info is an OhlcSeriesInfo built from the series held by the base class. The
 * generic tooltip hook casts the SeriesInfo down and delegates to the typed overload, which wraps
 * the OhlcSeriesTooltip only for the cursor modifier.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.OhlcRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.OhlcSeriesTooltip;

public class DefaultOhlcSeriesInfoProvider extends SeriesInfoProviderBase
{
    @Override
    protected boolean isOfValidType(IRenderableSeries renderableSeries)
    {
        return renderableSeries instanceof OhlcRenderableSeriesBase;
    }

    @Override
    protected OhlcSeriesInfo getSeriesInfoInternal()
    {
        return new OhlcSeriesInfo((OhlcRenderableSeriesBase) renderableSeries);
    }

    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(Context context, SeriesInfo info, Class<?> modifierType)
    {
        // Info that was not produced as an OhlcSeriesInfo throws ClassCastException here.
        return getSeriesTooltipInternal(context, (OhlcSeriesInfo) info, modifierType);
    }

    protected ISeriesTooltip getSeriesTooltipInternal(Context context, OhlcSeriesInfo info, Class<?> modifierType)
    {
        final OhlcSeriesTooltip seriesTooltip = new OhlcSeriesTooltip(context, info);
        // This is an exact class match, so CursorModifier subclasses get the unwrapped tooltip.
        if (modifierType == CursorModifier.class)
        {
            return new CursorTooltipWrapper(seriesTooltip);
        }
        return seriesTooltip;
    }
}
