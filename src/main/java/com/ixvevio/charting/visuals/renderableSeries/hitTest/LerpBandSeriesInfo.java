/*
 * Refines the base band hit result when interpolation is requested. The reported positions and
 * values then follow both band lines at the touch X instead of snapping to a data point. It reads
 * the series' current band render pass data and finds the valid points on either side of
 * pointSeriesIndex. It takes either a step value or a blend of each line, then converts the
 * resulting pixels back into data values through the pass's coordinate calculators.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IXyyDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.FastBandRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.BandRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class LerpBandSeriesInfo extends BandSeriesInfo
{
    public LerpBandSeriesInfo(FastBandRenderableSeries renderableSeries)
    {
        super(renderableSeries);
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean interpolate)
    {
        // The base update always runs first; the steps below only overwrite xyCoordinate,
        // xy1Coordinate and the three values. On any early return the base result stands
        // unchanged.
        super.update(hitTestInfo, interpolate);

        if (!interpolate)
        {
            return;
        }

        final IDataSeries dataSeries = (IXyyDataSeriesValues) ((FastBandRenderableSeries) renderableSeries).getDataSeries();
        final BandRenderPassData renderPassData = (BandRenderPassData) ((FastBandRenderableSeries) renderableSeries).getCurrentRenderPassData();

        if (!hitTestInfo.isEmpty() && renderPassData != null && dataSeries != null)
        {
            final boolean isDigitalLine = renderPassData.isDigitalLine;

            final float x = hitTestInfo.hitTestPoint.x;
            final FloatValues xCoords = renderPassData.xCoords;
            final FloatValues yCoords = renderPassData.yCoords;
            final FloatValues y1Coords = renderPassData.y1Coords;
            final int pointIndex = hitTestInfo.pointSeriesIndex;

            // closeGaps is passed through to both searches; a result of -1 means no valid
            // neighbour on that side, as for a touch left of the first point or right of the last.
            final int prevIndex = HitTestHelper.findLastValidIndexBefore(xCoords, yCoords, x, pointIndex, renderPassData.closeGaps);
            final int nextIndex = HitTestHelper.findFirstValidIndexAfter(xCoords, yCoords, x, pointIndex, renderPassData.closeGaps);

            if (prevIndex == -1 || nextIndex == -1)
            {
                return;
            }

            final float y, y1;
            // A digital line holds its value flat between points, so both Y lines take the value
            // of whichever neighbour has the lower index; prevIndex 3 and nextIndex 4 use index 3.
            if (isDigitalLine)
            {
                if (nextIndex > prevIndex)
                {
                    y = yCoords.get(prevIndex);
                    y1 = y1Coords.get(prevIndex);
                }
                else
                {
                    y = yCoords.get(nextIndex);
                    y1 = y1Coords.get(nextIndex);
                }
            }
            else
            {
                // Otherwise each line is blended separately between the two neighbours at the
                // touch x, so y and y1 come from the same pair of indices.
                final float x1 = xCoords.get(prevIndex);
                final float x2 = xCoords.get(nextIndex);
                final float y1Init = yCoords.get(prevIndex);
                final float y2Init = yCoords.get(nextIndex);
                final float y1Init1 = y1Coords.get(prevIndex);
                final float y2Init1 = y1Coords.get(nextIndex);
                y = HitTestHelper.interpolate(x, x1, y1Init, x2, y2Init);
                y1 = HitTestHelper.interpolate(x, x1, y1Init1, x2, y2Init1);
            }

            // Vertical charts store the screen pair swapped as (y, x); the data conversion below
            // still uses the unswapped x and y.
            if (renderPassData.isVerticalChart())
            {
                xyCoordinate.set(y, x);
                xy1Coordinate.set(y1, x);
            }
            else
            {
                xyCoordinate.set(x, y);
                xy1Coordinate.set(x, y1);
            }

            // The pixel positions go back to data doubles and then to the series' own X and Y
            // types through its math objects, so xValue may fall between stored X values; y and y1
            // share the Y calculator and Y math.
            final ICoordinateCalculator xCalc = renderPassData.getXCoordinateCalculator();
            final ICoordinateCalculator yCalc = renderPassData.getYCoordinateCalculator();
            final double xValueBinned = xCalc.getDataValue(x);
            final double yValueBinned = yCalc.getDataValue(y);
            final double y1ValueBinned = yCalc.getDataValue(y1);
            xValue = (Comparable) dataSeries.getXMath().fromDouble(xValueBinned);
            yValue = (Comparable) dataSeries.getYMath().fromDouble(yValueBinned);
            y1Value = (Comparable) dataSeries.getYMath().fromDouble(y1ValueBinned);
        }
    }
}
