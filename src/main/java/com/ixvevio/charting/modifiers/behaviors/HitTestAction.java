/*
 * Adapts a touch position into an Action2 callback: it keeps the touch coordinates, and when it is
 * executed with a pie series and a PieHitTestInfo, it asks that series to hit-test the stored
 * point and fill in the info object.
 */
package com.ixvevio.charting.modifiers.behaviors;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.core.common.Action2;

class HitTestAction implements Action2 {

    final float touchX;
    final float touchY;

    HitTestAction(PieChartTooltipBehavior behavior, float touchX, float touchY) {
        this.touchX = touchX;
        this.touchY = touchY;
    }

    @Override
    public void execute(Object series, Object hitTestInfo) {
        hitTest((IPieRenderableSeries) series, (PieHitTestInfo) hitTestInfo);
    }

    public void hitTest(IPieRenderableSeries series, PieHitTestInfo hitTestInfo) {
        series.hitTest(hitTestInfo, touchX, touchY);
    }
}
