/*
 * Text tooltip for an XY series: the optional series name on its own line, then the formatted Y
 * value only, with colors derived from the series color.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.XySeriesInfo;

public class XySeriesTooltip extends SeriesTooltipBase {

    public XySeriesTooltip(Context context, XySeriesInfo seriesInfo) {
        super(context, seriesInfo);
    }

    @Override
    protected void internalUpdate(SeriesInfo seriesInfo) {
        // The cast holds because the base always passes the XySeriesInfo given to the constructor.
        internalUpdate((XySeriesInfo) seriesInfo);
    }

    protected void internalUpdate(XySeriesInfo xySeriesInfo) {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        if (xySeriesInfo.seriesName != null) {
            builder.append(xySeriesInfo.seriesName);
            builder.append("\n");
        }
        // No X value is shown; the tooltip text ends with the Y value.
        builder.append(xySeriesInfo.getFormattedYValue());

        setText(builder);

        setSeriesColor(xySeriesInfo.seriesColor);
    }
}
