/*
 * Chooses the tooltip for one stacked series by modifier type. CursorModifier gets the vertically
 * stacked rollover tooltip wrapped for cursor display, RolloverModifier gets it unwrapped, and any
 * other modifier gets a plain stacked tooltip.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.StackedSeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.VerticallyStackedSeriesRolloverTooltip;

public class VerticallyStackedSeriesCollectionInfoProvider extends StackedSeriesCollectionInfoProviderBase {
    /**
     * Casts to StackedSeriesInfo and forwards to the overload, so any other SeriesInfo subtype
     * throws ClassCastException.
     */
    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(Context context, SeriesInfo seriesInfo, Class<?> modifierType) {
        return getSeriesTooltipInternal(context, (StackedSeriesInfo) seriesInfo, modifierType);
    }

    protected ISeriesTooltip getSeriesTooltipInternal(Context context, StackedSeriesInfo seriesInfo, Class<?> modifierType) {

        // Classes are compared by identity, so subclasses of either modifier fall through to the
        // plain stacked tooltip.
        if (modifierType == CursorModifier.class) {
            final VerticallyStackedSeriesRolloverTooltip tooltip = new VerticallyStackedSeriesRolloverTooltip(seriesInfo);
            return new CursorTooltipWrapper(tooltip);
        } else if (modifierType == RolloverModifier.class) {
            return new VerticallyStackedSeriesRolloverTooltip(seriesInfo);
        }

        return new StackedSeriesTooltip(seriesInfo);
    }
}
