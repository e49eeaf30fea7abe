package com.ixvevio.charting.visuals;

import android.graphics.PointF;

/**
 * Layout values the pie surface hands to each of its series in turn. outerRadius grows as each
 * series takes its ring.
 */
public final class PieChartLayoutState {
    public final PointF center = new PointF();
    public float pixelPerRelativeUnit;
    public float absoluteSeriesSpacing;
    public float outerRadius;
}
