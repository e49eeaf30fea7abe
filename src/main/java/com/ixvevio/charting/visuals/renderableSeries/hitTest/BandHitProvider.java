/*
 * Hit tests a band series, whose two lines, yCoords and y1Coords, share xCoords. In a horizontal
 * chart it finds, on each line, the last valid index before the touch X and the first valid index
 * after it. It gets each line's Y at the touch X and reports a hit when the touch Y lies between
 * the two lines. In a vertical chart it only checks the X range. Results are written into the
 * supplied HitTestInfo.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.data.BandRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class BandHitProvider extends HitProviderBase
{
    public BandHitProvider()
    {
        super(BandRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo info)
    {
        PointF hitPoint = info.hitTestPoint;
        float hitPointX = hitPoint.x;

        ISeriesRenderPassData currentRenderPassData = this.currentRenderPassData;
        FloatValues xCoords = ((BandRenderPassData) currentRenderPassData).xCoords;
        FloatValues yCoords = ((BandRenderPassData) currentRenderPassData).yCoords;
        FloatValues y1Coords = ((BandRenderPassData) currentRenderPassData).y1Coords;

        int pointSeriesIndex = info.pointSeriesIndex;

        // All four lookups start from pointSeriesIndex and pass closeGaps through; if any of them
        // returns a negative index, the whole test is skipped and info is left as it was.
        int topLeftIndex = HitTestHelper.findLastValidIndexBefore(xCoords, yCoords, hitPointX, pointSeriesIndex, ((BandRenderPassData) currentRenderPassData).closeGaps);
        int topRightIndex = HitTestHelper.findFirstValidIndexAfter(xCoords, yCoords, hitPointX, pointSeriesIndex,((BandRenderPassData) this.currentRenderPassData).closeGaps);
        int bottomLeftIndex = HitTestHelper.findLastValidIndexBefore(xCoords, y1Coords, hitPointX, pointSeriesIndex,((BandRenderPassData) this.currentRenderPassData).closeGaps);
        int bottomRightIndex = HitTestHelper.findFirstValidIndexAfter(xCoords, y1Coords, hitPointX, pointSeriesIndex,((BandRenderPassData) this.currentRenderPassData).closeGaps);

        if (topLeftIndex >= 0 && topRightIndex >= 0 && bottomLeftIndex >= 0 && bottomRightIndex >= 0)
        {

            float hitPointY = hitPoint.y;

            float topLeftX = xCoords.get(topLeftIndex);
            float topRightX = xCoords.get(topRightIndex);

            float topLeftY = yCoords.get(topLeftIndex);
            float topRightY = yCoords.get(topRightIndex);

            // the lower edge is sampled at its own valid indices, which may differ from the upper edge's
            float bottomLeftY = y1Coords.get(bottomLeftIndex);
            float bottomRightY = y1Coords.get(bottomRightIndex);

            // For a digital line each edge is taken at its left sample only, with no blend toward
            // the right sample.
            if (((BandRenderPassData) this.currentRenderPassData).isDigitalLine)
            {
                // Either line can have the smaller screen Y, so the pair is ordered before the
                // inclusive range check.
                if (topLeftY < bottomLeftY)
                {
                    info.isHit = hitPointY >= topLeftY && hitPointY <= bottomLeftY;
                }
                else
                {
                    info.isHit = hitPointY >= bottomLeftY && hitPointY <= topLeftY;
                }
            }
            else
            {
                // Each line's Y is interpolated at the touch X from its own left and right
                // samples, using that line's own X coordinates.
                float y0 = HitTestHelper.interpolate(hitPointX, topLeftX, topLeftY, topRightX, topRightY);
                float y1 = HitTestHelper.interpolate(hitPointX, xCoords.get(bottomLeftIndex), bottomLeftY, xCoords.get(bottomRightIndex), bottomRightY);

                // For example, y0 80 and y1 120 give a hit for any touch Y from 80 to 120
                // inclusive, whichever line is the first.
                if (y0 < y1)
                {
                    info.isHit = hitPointY >= y0 && hitPointY <= y1;
                }
                else
                {
                    info.isHit = hitPointY >= y1 && hitPointY <= y0;
                }
            }

            // Set only when all four neighbours were found; otherwise the earlier value stays.
            info.isWithinDataBounds = HitTestHelper.isWithinXRange(info.hitTestPoint, renderableSeries, this.currentRenderPassData);
        }
    }

    @Override
    public void updateVertical(HitTestInfo info)
    {
        // No band test here: any touch within the series' X range counts both as a hit and as
        // within bounds.
        info.isHit = info.isWithinDataBounds = HitTestHelper.isWithinXRange(info.hitTestPoint, renderableSeries, currentRenderPassData);
    }
}
