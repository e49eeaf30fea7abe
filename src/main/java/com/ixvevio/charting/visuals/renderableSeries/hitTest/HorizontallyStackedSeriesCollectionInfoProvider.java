/*
 * Picks the tooltip for horizontally stacked series from the requesting modifier type. It returns
 * a rollover-style tooltip, wrapped for the cursor modifier and bare for the rollover modifier,
 * and a plain stacked-series tooltip for any other modifier.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.HorizontallyStackedSeriesRolloverTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.StackedSeriesTooltip;

public class HorizontallyStackedSeriesCollectionInfoProvider extends StackedSeriesCollectionInfoProviderBase
{
    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(Context context, SeriesInfo seriesInfo, Class<?> modifierType)
    {
        // This casts to StackedSeriesInfo; any other info type throws ClassCastException.
        return getSeriesTooltipInternal(context, (StackedSeriesInfo) seriesInfo, modifierType);
    }

    protected ISeriesTooltip getSeriesTooltipInternal(Context context, StackedSeriesInfo seriesInfo, Class<?> modifierType)
    {
        // These are exact class matches, so subclasses of either modifier fall through to the
        // default.
        if (modifierType == CursorModifier.class)
        {
            return new CursorTooltipWrapper(new HorizontallyStackedSeriesRolloverTooltip(seriesInfo));
        }
        else if(modifierType == RolloverModifier.class)
        {
            return new HorizontallyStackedSeriesRolloverTooltip(seriesInfo);
        }
        return new StackedSeriesTooltip(seriesInfo);
    }
}
