/*
 * Holds the x, y, high and low values of a hit on a high-low series and formats them for tooltips;
 * subclasses fill the values in their update.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.HlRenderableSeriesBase;

public class HlSeriesInfo extends SeriesInfo
{
    public Comparable xValue;
    public Comparable yValue;
    public Comparable highValue;
    public Comparable lowValue;

    public HlSeriesInfo(HlRenderableSeriesBase renderableSeries)
    {
        super(renderableSeries);
    }

    @Override
    public void clear()
    {
        // The values are nulled too, so a cleared info keeps nothing from the last hit.
        super.clear();
        xValue = null;
        yValue = null;
        highValue = null;
        lowValue = null;
    }

    public final CharSequence getFormattedXValue()
    {
        return formatXCursorValue(xValue);
    }

    public final CharSequence getFormattedYValue()
    {
        return formatYCursorValue(yValue);
    }

    /**
     * High and low lie on the y axis, so they use the y formatter.
     */
    public final CharSequence getFormattedHighValue()
    {
        return formatYCursorValue(highValue);
    }

    public final CharSequence getFormattedLowValue()
    {
        return formatYCursorValue(lowValue);
    }
}
