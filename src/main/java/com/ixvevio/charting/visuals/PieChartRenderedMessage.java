package com.ixvevio.charting.visuals;

import com.ixvevio.core.utility.messaging.LoggedMessageBase;

/**
 * Published when a pie chart surface has drawn a frame.
 */
public class PieChartRenderedMessage extends LoggedMessageBase {
    public PieChartRenderedMessage(ISciPieChartSurface sender) {
        super(sender);
    }
}
