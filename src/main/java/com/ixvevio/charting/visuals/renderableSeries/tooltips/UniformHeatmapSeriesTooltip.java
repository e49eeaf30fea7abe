/*
 * Text tooltip for a uniform heatmap series showing the optional series name, formatted X and Y
 * values, and the Z value with two decimals, colored from the series color.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.UniformHeatmapSeriesInfo;

import java.text.DecimalFormat;

public class UniformHeatmapSeriesTooltip extends SeriesTooltipBase {

    /**
     * Pattern "0.00" always gives two fraction digits, e.g. 3.14159 becomes 3.14 and 2 becomes
     * 2.00, using DecimalFormat's default half-even rounding and the default locale's decimal
     * separator.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public UniformHeatmapSeriesTooltip(Context context, UniformHeatmapSeriesInfo seriesInfo) {
        super(context, seriesInfo);
    }

    @Override
    protected void internalUpdate(SeriesInfo seriesInfo) {
        // The cast holds because the base always passes its own info, which is the
        // UniformHeatmapSeriesInfo given to the constructor.
        internalUpdate((UniformHeatmapSeriesInfo) seriesInfo);
    }

    protected void internalUpdate(UniformHeatmapSeriesInfo uniformHeatmapSeriesInfo) {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        // With a null name the tooltip starts directly at the X line.
        if (uniformHeatmapSeriesInfo.seriesName != null) {
            builder.append(uniformHeatmapSeriesInfo.seriesName);
            builder.append("\n");
        }
        builder.append("X: ").append(uniformHeatmapSeriesInfo.getFormattedXValue());
        builder.append("\n");
        builder.append("Y: ").append(uniformHeatmapSeriesInfo.getFormattedYValue());
        builder.append("\n");
        builder.append("Z: ").append(decimalFormat.format(uniformHeatmapSeriesInfo.zValue));

        setText(builder);

        // Colors are set after the text so fill, stroke and text color follow the series color
        // from this update.
        setSeriesColor(uniformHeatmapSeriesInfo.seriesColor);
    }
}
