/*
 * Tooltip for high-low series that shows an optional name line, then "Highest:" and "Lowest:"
 * lines from the formatted values, in the series color.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.HlSeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;

public class HlSeriesTooltip extends SeriesTooltipBase {
    public HlSeriesTooltip(Context context, HlSeriesInfo seriesInfo) {
        super(context, seriesInfo);
    }

    protected void internalUpdate(HlSeriesInfo seriesInfo) {
        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        if (seriesInfo.seriesName != null) {
            stringBuilder.append(seriesInfo.seriesName).append("\n");
        }

        // The high line always comes before the low line, whatever order the values have.
        stringBuilder.append("Highest: ").append(seriesInfo.getFormattedHighValue());
        stringBuilder.append("\n");
        stringBuilder.append("Lowest: ").append(seriesInfo.getFormattedLowValue());

        setText(stringBuilder);
        setSeriesColor(seriesInfo.seriesColor);
    }

    @Override
    protected void internalUpdate(SeriesInfo seriesInfo) {
        // The cast throws ClassCastException for info of any other type.
        internalUpdate((HlSeriesInfo) seriesInfo);
    }
}
