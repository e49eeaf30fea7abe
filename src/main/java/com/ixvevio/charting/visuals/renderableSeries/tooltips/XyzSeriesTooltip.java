/*
 * Text tooltip for an XYZ series listing the optional series name, the formatted Y value and the Z
 * value as plain text, with colors derived from the series color.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.XyzSeriesInfo;

public class XyzSeriesTooltip extends SeriesTooltipBase {

    public XyzSeriesTooltip(Context context, XyzSeriesInfo seriesInfo) {
        super(context, seriesInfo);
    }

    @Override
    protected void internalUpdate(SeriesInfo seriesInfo) {
        // The cast holds because the base always passes the XyzSeriesInfo given to the
        // constructor.
        internalUpdate((XyzSeriesInfo) seriesInfo);
    }

    protected void internalUpdate(XyzSeriesInfo xyzSeriesInfo) {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        if (xyzSeriesInfo.seriesName != null) {
            builder.append(xyzSeriesInfo.seriesName);
            builder.append("\n");
        }
        builder.append("YValue - ").append(xyzSeriesInfo.getFormattedYValue());
        builder.append("\n");
        // Z goes through String.valueOf with no rounding or formatting, unlike Y, which uses the
        // info's formatter.
        builder.append("ZValue - ").append(String.valueOf(xyzSeriesInfo.zValue));

        setText(builder);

        // Set after the text so fill, stroke and text color follow this update's series color.
        setSeriesColor(xyzSeriesInfo.seriesColor);
    }
}
