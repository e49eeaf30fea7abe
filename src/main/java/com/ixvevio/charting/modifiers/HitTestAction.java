/*
 * Adapts a renderable series' hit test to the Action2 callback used by
 * SeriesSelectionModifier.updateSeriesInfos. Each call tests one series at the stored touch point
 * and writes the result into the HitTestInfo it is given.
 */
package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.core.common.Action2;

class HitTestAction implements Action2<IRenderableSeries, HitTestInfo>
{
    final float startX, startY;
    HitTestAction(SeriesSelectionModifier outer, float x, float y)
    {
        this.startX = x;
        this.startY = y;
    }


    @Override
    public void execute(IRenderableSeries series, HitTestInfo hitTestInfo)
    {
        // A series counts as hit within this fixed radius around (startX, startY).
        final float hitTestRadius = 10f;
        series.hitTest(hitTestInfo, startX, startY, hitTestRadius);
    }
}
