/*
 * Adapts PieChartRenderedMessage deliveries from the event aggregator to
 * PieChartModifierCollection; collection must be set before the first message arrives.
 */
package com.ixvevio.charting.model;

import com.ixvevio.charting.visuals.PieChartRenderedMessage;
import com.ixvevio.core.common.Action1;

class PieChartRenderedHandler implements Action1<PieChartRenderedMessage>
{
    public PieChartModifierCollection collection;

    @Override
    public void execute(PieChartRenderedMessage msg)
    {
        forwardRendered(msg);
    }

    public void forwardRendered(PieChartRenderedMessage msg)
    {
        collection.onPieRenderSurfaceRendered(msg);
    }
}
