/*
 * Supplies hit-test info and tooltips for XY series. Any XyRenderableSeriesBase subtype is
 * admitted and described by an XySeriesInfo. The tooltip hook casts the generic info to
 * XySeriesInfo and builds an XySeriesTooltip, wrapping it for the cursor modifier and returning it
 * bare for every other modifier type.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.XyRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.XySeriesTooltip;

public class DefaultXySeriesInfoProvider extends SeriesInfoProviderBase
{
    @Override
    protected boolean isOfValidType(IRenderableSeries renderableSeries)
    {
        return renderableSeries instanceof XyRenderableSeriesBase;
    }

    @Override
    protected XySeriesInfo getSeriesInfoInternal()
    {
        return new XySeriesInfo((XyRenderableSeriesBase) renderableSeries);
    }

    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(Context context, SeriesInfo info, Class<?> modifierType)
    {
        // Info of any other SeriesInfo type throws ClassCastException here.
        return getSeriesTooltipInternal(context, (XySeriesInfo) info, modifierType);
    }

    protected ISeriesTooltip getSeriesTooltipInternal(Context context, XySeriesInfo info, Class<?> modifierType)
    {
        final XySeriesTooltip seriesTooltip = new XySeriesTooltip(context, info);
        // This compares by identity, so only CursorModifier itself, not a subclass, gets the
        // wrapper.
        if (modifierType == CursorModifier.class)
        {
            return new CursorTooltipWrapper(seriesTooltip);
        }
        return seriesTooltip;
    }
}
