/*
 * Pie tooltip that shows the series name, then the hit segment's title and value, and colors
 * itself with the segment's color.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieSeriesInfo;
import com.ixvevio.core.utility.StringUtil;

public class PieSeriesTooltip extends PieSeriesTooltipBase {
    public PieSeriesTooltip(Context context, PieSeriesInfo pieSeriesInfo) {
        super(context, pieSeriesInfo);
    }

    @Override
    protected void internalUpdate(PieSeriesInfo pieSeriesInfo) {
        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        // The name comes from the renderable series rather than the info, and it is skipped when
        // null or empty.
        String name = pieSeriesInfo.renderableSeries.getSeriesName();
        if (!StringUtil.isNullOrEmpty(name)) {
            stringBuilder.append(name).append("\n");
        }

        // Without a title only the value is shown. For example, a series "Sales" with segment
        // "East" and value 42 gives "Sales\nEast: 42".
        if (pieSeriesInfo.segmentTitle != null) {
            stringBuilder.append(pieSeriesInfo.segmentTitle).append(": ");
        }

        stringBuilder.append(pieSeriesInfo.segmentValue.toString());

        setText(stringBuilder);
        // The color is the segment's own color, so each slice's tooltip matches that slice.
        setSegmentColor(pieSeriesInfo.segmentColor);
    }
}
