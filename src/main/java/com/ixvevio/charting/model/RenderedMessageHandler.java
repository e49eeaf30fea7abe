/*
 * Forwards each RenderedMessage from the event aggregator to target.onRenderSurfaceRendered;
 * target must be set before any message arrives.
 */
package com.ixvevio.charting.model;

import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.common.Action1;

class RenderedMessageHandler implements Action1<RenderedMessage>  {
    public ChartModifierCollection target;

    @Override
    public void execute(RenderedMessage message) {
        handleRendered(message);
    }

    public void handleRendered(RenderedMessage msg)
    {
        target.onRenderSurfaceRendered(msg);
    }
}
