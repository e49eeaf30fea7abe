/*
 * Nearest-point provider for generic XY data whose 2D search reuses the horizontal nearest-X
 * lookup, then records the given radius on info.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;

public class NearestHorizontalPointProvider extends NearestXPointProviderBase
{
    public NearestHorizontalPointProvider()
    {
        super(XyRenderPassData.class);
    }

    @Override
    public void setNearestPoint2D(HitTestInfo info, float x, float y, float hitTestRadius)
    {
        setNearestHorizontalPointResult(info, x, y);
        // The radius is written after the lookup, so it overrides whatever setHitInfo stored
        // there.
        info.hitTestRadius = hitTestRadius;
    }
}
