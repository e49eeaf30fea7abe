/*
 * Tooltip that lists a band series' name and its two values, larger value first, and colors itself
 * through a pluggable selector. The two static selectors pick the y color or the y1 color from
 * BandSeriesInfo, which lets one class serve both labels of a band rollover.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.BandSeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.core.utility.ComparableUtil;

public class BandSeriesTooltip extends SeriesTooltipBase {

    public static final BandSeriesColorSelector Y_SERIES_COLOR_SELECTOR = new BandSeriesColorSelector() {
        @Override
        public int selectColorFrom(BandSeriesInfo seriesInfo) {
            return seriesInfo.seriesColor;
        }
    };
    public static final BandSeriesColorSelector Y1_SERIES_COLOR_SELECTOR = new BandSeriesColorSelector() {
        @Override
        public int selectColorFrom(BandSeriesInfo seriesInfo) {
            return seriesInfo.y1SeriesColor;
        }
    };

    private final BandSeriesColorSelector colorSelector;

    /**
     * Without a selector, the tooltip uses the y series color.
     */
    public BandSeriesTooltip(Context context, BandSeriesInfo seriesInfo) {
        this(context, seriesInfo, Y_SERIES_COLOR_SELECTOR);
    }

    public BandSeriesTooltip(Context context, BandSeriesInfo seriesInfo, BandSeriesColorSelector colorSelector) {
        super(context, seriesInfo);

        this.colorSelector = colorSelector;
    }

    protected void internalUpdate(BandSeriesInfo seriesInfo) {
        final StringBuilder sb = new StringBuilder();

        if (seriesInfo.seriesName != null) {
            sb.append(seriesInfo.seriesName).append("\n");
        }

        // the larger of both values is shown first
        final CharSequence yValue, y1Value;
        // On a tie the y value comes first. For example, yValue 5 and y1Value 3 give "5\n3", while
        // yValue 2 and y1Value 7 take the else branch and give "7\n2".
        if (ComparableUtil.compare(seriesInfo.yValue, seriesInfo.y1Value) >= 0) {
            yValue = seriesInfo.getFormattedYValue();
            y1Value = seriesInfo.getFormattedY1Value();
        } else {
            yValue = seriesInfo.getFormattedY1Value();
            y1Value = seriesInfo.getFormattedYValue();
        }

        sb.append(yValue).append("\n").append(y1Value);

        setText(sb.toString());
        // The color follows the selector, not the swap above, so a y-colored tooltip stays
        // y-colored even when y1 is the larger value.
        setSeriesColor(colorSelector.selectColorFrom(seriesInfo));
    }

    @Override
    protected void internalUpdate(SeriesInfo seriesInfo) {
        // The cast throws ClassCastException if this is given any info other than BandSeriesInfo.
        internalUpdate((BandSeriesInfo) seriesInfo);
    }

    /**
     * Strategy for choosing which band color a tooltip shows.
     */
    public interface BandSeriesColorSelector {
        int selectColorFrom(BandSeriesInfo seriesInfo);
    }
}
