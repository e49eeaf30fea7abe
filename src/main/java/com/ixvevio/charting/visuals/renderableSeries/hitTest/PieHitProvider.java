/*
 * Hit-tests a full pie. It converts the touch into a distance and angle around the pie centre,
 * then marks the first segment whose angular span contains that angle.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.PieRenderPassData;

public class PieHitProvider extends PieChartHitProviderBase {
    public PieHitProvider() {
        super(PieRenderPassData.class);
    }

    @Override
    public void update(PieHitTestInfo info, float x, float y) {
        float deltaX = x - ((PieRenderPassData) currentRenderPassData).center.x;
        // Y is flipped so that deltaY grows upward, which matches the angle helper.
        float deltaY = ((PieRenderPassData) currentRenderPassData).center.y - y;
        float distance = distance(deltaX, deltaY);
        float angle = angle(deltaX, deltaY);
        // Touches outside the outer radius leave info as it was, so a miss reads as a miss only if
        // info was cleared first. Span bounds are inclusive, so an angle on a shared edge goes to
        // the lower segment index.
        if (distance < ((PieRenderPassData) currentRenderPassData).outerRadius) {
            int segmentsCount = ((PieRenderPassData) currentRenderPassData).segmentsCount();
            for (int segmentIndex = 0; segmentIndex < segmentsCount; segmentIndex++) {
                float startAngle = ((PieRenderPassData) currentRenderPassData).segmentsStartAngles.get(segmentIndex);
                float segmentAngle = ((PieRenderPassData) currentRenderPassData).segmentsAngles.get(segmentIndex);
                float endAngle = startAngle + segmentAngle;
                if (startAngle <= angle && angle <= endAngle) {
                    info.set(x, y, segmentIndex);
                    info.isHit = true;
                    break;
                }
            }
        }
    }
}
