/*
 * Hit-tests a mountain series. In 2D it delegates to the shared line hit test, passing the pass's
 * gap, step-line and zero-line settings. In updateVertical, a touch counts as a hit exactly when
 * it falls in the X range.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.MountainRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;

public class MountainHitProvider extends HitProviderBase
{
    public MountainHitProvider()
    {
        super(MountainRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo info)
    {
        final boolean closeGaps = ((MountainRenderPassData) currentRenderPassData).closeGaps;
        final boolean isDigitalLine = ((MountainRenderPassData) currentRenderPassData).isDigitalLine;
        final float zeroLineCoord = ((MountainRenderPassData) currentRenderPassData).zeroLineCoord;
        // zeroLineCoord is passed along with the line settings so the helper can account for the
        // filled area's base.
        HitTestHelper.hitTestLine(info, (XyRenderPassData) currentRenderPassData, renderableSeries, closeGaps, isDigitalLine, zeroLineCoord);
    }

    @Override
    public void updateVertical(HitTestInfo info)
    {
        boolean withinXRange = HitTestHelper.isWithinXRange(info.hitTestPoint, renderableSeries, currentRenderPassData);
        info.isHit = withinXRange;
        info.isWithinDataBounds = withinXRange;
    }
}
