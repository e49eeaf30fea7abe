/*
 * Supplies hit-test info and tooltips for fixed error bar series. isOfValidType admits only
 * FastFixedErrorBarsRenderableSeries, and getSeriesInfoInternal builds a FixedErrorBarsSeriesInfo
 * from the series held by the base class. The tooltip hook casts the generic SeriesInfo to that
 * type and hands it to a typed overload, which builds the tooltip.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.visuals.renderableSeries.FastFixedErrorBarsRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.FixedErrorBarSeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;

public class DefaultFixedErrorBarsSeriesInfoProvider extends SeriesInfoProviderBase
{
    @Override
    protected boolean isOfValidType(IRenderableSeries renderableSeries)
    {
        return renderableSeries instanceof FastFixedErrorBarsRenderableSeries;
    }

    @Override
    protected FixedErrorBarsSeriesInfo getSeriesInfoInternal()
    {
        // The cast holds only for a series that passed isOfValidType; any other series type throws
        // ClassCastException here.
        return new FixedErrorBarsSeriesInfo((FastFixedErrorBarsRenderableSeries) renderableSeries);
    }

    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(Context context, SeriesInfo seriesInfo, Class<?> modifierType)
    {
        return getSeriesTooltipInternal(context, (FixedErrorBarsSeriesInfo) seriesInfo, modifierType);
    }

    protected ISeriesTooltip getSeriesTooltipInternal(Context context, FixedErrorBarsSeriesInfo info, Class<?> modifierType)
    {
        final FixedErrorBarSeriesTooltip seriesTooltip = new FixedErrorBarSeriesTooltip(context, info);
        // This compares class identity, not instanceof, so a subclass of CursorModifier gets the
        // bare tooltip.
        if (modifierType == CursorModifier.class)
        {
            return new CursorTooltipWrapper(seriesTooltip);
        }
        return seriesTooltip;
    }
}
