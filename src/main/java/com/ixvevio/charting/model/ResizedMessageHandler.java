/*
 * Forwards each ResizedMessage from the event aggregator to target.onParentSurfaceResized; target
 * must be set before any message arrives.
 */
package com.ixvevio.charting.model;

import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.core.common.Action1;

class ResizedMessageHandler implements Action1<ResizedMessage> {
    public ChartModifierCollection target;

    @Override
    public void execute(ResizedMessage message) {
        handleResized(message);
    }

    public void handleResized(ResizedMessage msg)
    {
        target.onParentSurfaceResized(msg);
    }
}
