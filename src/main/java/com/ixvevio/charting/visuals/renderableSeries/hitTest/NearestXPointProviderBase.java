/*
 * Base for nearest-point providers on X-series pass data. Its horizontal lookup finds the point
 * whose X coordinate is nearest the touch X, ignoring Y, and fills info through the shared
 * setHitInfo. Subclasses supply their own 2D search.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.SciListUtil;
import com.ixvevio.data.numerics.SearchMode;

public abstract class NearestXPointProviderBase extends NearestPointProviderBase
{
    protected NearestXPointProviderBase(Class renderPassDataType)
    {
        super(renderPassDataType);
    }

    @Override
    public void setNearestHorizontalPointResult(HitTestInfo info, float x, float y)
    {
        final FloatValues xValues = ((XSeriesRenderPassData) currentRenderPassData).xCoords;
        // The search covers the full coordinate array and uses the pass's sort flag, so unsorted
        // data is still searched.
        final int pointIndex = SciListUtil.instance().findIndex(xValues.getItemsArray(),
                0,
                xValues.size(),
                ((XSeriesRenderPassData) currentRenderPassData).isCoordinatesSortedAscending(),
                x,
                SearchMode.Nearest);
        // A threshold of 0 is passed, since the horizontal result depends on X alone.
        HitTestHelper.setHitInfo(info, x, y, 0, (XSeriesRenderPassData) currentRenderPassData, pointIndex);
    }

    @Override
    public abstract void setNearestPoint2D(HitTestInfo info, float x, float y, float hitTestRadius);
}
