/*
 * Supplies hit-test info and tooltips for XYZ series. isOfValidType accepts any
 * XyzRenderableSeriesBase, and the info object is an XyzSeriesInfo over the series the base class
 * holds. The tooltip hook casts that info back and builds an XyzSeriesTooltip, which is wrapped in
 * a CursorTooltipWrapper only when the modifier type is CursorModifier.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.XyzRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.XyzSeriesTooltip;

public class DefaultXyzSeriesInfoProvider extends SeriesInfoProviderBase
{
    @Override
    protected boolean isOfValidType(IRenderableSeries renderableSeries)
    {
        return renderableSeries instanceof XyzRenderableSeriesBase;
    }

    @Override
    protected XyzSeriesInfo getSeriesInfoInternal()
    {
        // The cast relies on isOfValidType having admitted the series.
        return new XyzSeriesInfo((XyzRenderableSeriesBase) renderableSeries);
    }

    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(Context context, SeriesInfo info, Class<?> modifierType)
    {
        return getSeriesTooltipInternal(context, (XyzSeriesInfo) info, modifierType);
    }

    protected ISeriesTooltip getSeriesTooltipInternal(Context context, XyzSeriesInfo info, Class<?> modifierType)
    {
        final XyzSeriesTooltip seriesTooltip = new XyzSeriesTooltip(context, info);
        // This is an exact class check, so CursorModifier subclasses receive the unwrapped
        // tooltip.
        if (modifierType == CursorModifier.class)
        {
            return new CursorTooltipWrapper(seriesTooltip);
        }
        return seriesTooltip;
    }
}
