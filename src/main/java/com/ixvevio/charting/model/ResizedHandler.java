/*
 * Passes each ResizedMessage from the event aggregator to
 * PieChartModifierCollection.onParentPieSurfaceResized; collection must be set before delivery.
 */
package com.ixvevio.charting.model;

import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.core.common.Action1;

class ResizedHandler implements Action1<ResizedMessage>
{
    public PieChartModifierCollection collection;

    @Override
    public void execute(ResizedMessage msg)
    {
        forwardResized(msg);
    }

    public void forwardResized(ResizedMessage msg)
    {
        collection.onParentPieSurfaceResized(msg);
    }
}
