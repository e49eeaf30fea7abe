/*
 * Tooltip for open-high-low-close data that writes an optional name line followed by four labeled
 * lines, in the series color.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.OhlcSeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;

public class OhlcSeriesTooltip extends SeriesTooltipBase {

    public OhlcSeriesTooltip(Context context, OhlcSeriesInfo seriesInfo) {
        super(context, seriesInfo);
    }

    protected void internalUpdate(OhlcSeriesInfo seriesInfo) {
        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        if (seriesInfo.seriesName != null) {
            stringBuilder.append(seriesInfo.seriesName).append("\n");
        }

        // The order is fixed as Open, Highest, Lowest, Close; with a null name the text begins at
        // "Open: ".
        stringBuilder.append("Open: ").append(seriesInfo.getFormattedOpenValue());
        stringBuilder.append("\n");
        stringBuilder.append("Highest: ").append(seriesInfo.getFormattedHighValue());
        stringBuilder.append("\n");
        stringBuilder.append("Lowest: ").append(seriesInfo.getFormattedLowValue());
        stringBuilder.append("\n");
        stringBuilder.append("Close: ").append(seriesInfo.getFormattedCloseValue());

        setText(stringBuilder);
        setSeriesColor(seriesInfo.seriesColor);
    }

    @Override
    protected void internalUpdate(SeriesInfo seriesInfo) {
        // The cast throws ClassCastException for any info other than OhlcSeriesInfo.
        internalUpdate((OhlcSeriesInfo) seriesInfo);
    }
}
