/*
 * Finds which donut segment lies under a screen point. It turns the point into a distance and an
 * angle around the donut centre, using the render pass data captured at attach time.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.DonutRenderPassData;

public class DonutHitProvider extends PieChartHitProviderBase
{
    public DonutHitProvider()
    {
        super(DonutRenderPassData.class);
    }

    @Override
    public void update(PieHitTestInfo info, float x, float y)
    {
        final DonutRenderPassData donutRenderPassData = (DonutRenderPassData) this.currentRenderPassData;

        final float relativeX = x - donutRenderPassData.center.x;
        // Screen y grows downward, so it is subtracted the other way round to make up positive
        // relative to the centre.
        final float relativeY = donutRenderPassData.center.y - y;

        final float distance = distance(relativeX, relativeY);
        final float clockHandPositionAngle = angle(relativeX, relativeY);

        // The bounds are strict: a point exactly on either radius, or inside the hole, is a miss
        // and leaves info untouched.
        if (donutRenderPassData.innerRadius < distance && distance < donutRenderPassData.outerRadius)
        {
            final int segmentsCount = donutRenderPassData.segmentsCount();
            for (int j = 0; j < segmentsCount; j++)
            {
                final float currentSegmentStartAngle = donutRenderPassData.segmentsStartAngles.get(j);
                final float currentSegmentAngle = donutRenderPassData.segmentsAngles.get(j);
                // Both ends are inclusive, so a point on a shared edge is assigned to the earlier
                // segment, which returns first.
                if (currentSegmentStartAngle <= clockHandPositionAngle && clockHandPositionAngle <= currentSegmentStartAngle + currentSegmentAngle)
                {
                    info.set(x, y, j);
                    info.isHit = true;

                    return;
                }
            }
        }
    }
}
