package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitTestInfoUpdatable;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;

/**
 * Tooltip of one XY series: shows the series info of the latest hit test.
 */
public interface ISeriesTooltip extends IThemeable, IHitTestInfoUpdatable, ISeriesTooltipBase {
    SeriesInfo getSeriesInfo();

    void onDrawTooltipOverlay(Canvas canvas);

    /**
     * Tells whether this tooltip shows the given series.
     */
    boolean containsHitRenderableSeries(IRenderableSeries renderableSeries);
}
