/*
 * Refines the base XY hit result when interpolation is requested, so the reported position and
 * values follow the line at the touch X instead of a data point. It takes the current line render
 * pass data and finds the valid neighbours around pointSeriesIndex. It computes y as a step value
 * or a blend of the neighbours, then maps the pixels back to data values with the pass's
 * calculators.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IXyDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.XyRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.data.LineRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.utility.Guard;

public class LerpXySeriesInfo extends XySeriesInfo
{
    public LerpXySeriesInfo(XyRenderableSeriesBase renderableSeries)
    {
        super(renderableSeries);
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean interpolate)
    {
        // The base update runs first; anything below only overwrites xyCoordinate, xValue and
        // yValue, so early returns keep the base result.
        super.update(hitTestInfo, interpolate);

        if (!interpolate)
            return;

        final IDataSeries seriesValues = (IXyDataSeriesValues) ((XyRenderableSeriesBase) renderableSeries).getDataSeries();
        // If the current pass data is not line data, the null check below skips interpolation and
        // the base result stays.
        final LineRenderPassData renderPassData = Guard.as(((XyRenderableSeriesBase) renderableSeries).getCurrentRenderPassData(), LineRenderPassData.class);

        if (!hitTestInfo.isEmpty() && renderPassData != null && seriesValues != null)
        {
            final boolean isDigitalLine = renderPassData.isDigitalLine;
            final float x = hitTestInfo.hitTestPoint.x;
            final FloatValues xCoords = renderPassData.xCoords;
            final FloatValues yCoords = renderPassData.yCoords;
            final int pointIndex = hitTestInfo.pointSeriesIndex;

            // closeGaps is passed to both searches; -1 from either one means no valid point on
            // that side, for example a touch beyond the last point, and ends the refinement.
            final int prevIndex = HitTestHelper.findLastValidIndexBefore(xCoords, yCoords, x, pointIndex, renderPassData.closeGaps);
            final int nextIndex = HitTestHelper.findFirstValidIndexAfter(xCoords, yCoords, x, pointIndex, renderPassData.closeGaps);

            if (prevIndex == -1 || nextIndex == -1)
            {
                return;
            }

            final float y;
            // A step line is flat between points, so y comes from whichever neighbour has the
            // lower index; prevIndex 5 and nextIndex 6 take yCoords at 5.
            if (isDigitalLine)
            {
                if (nextIndex > prevIndex)
                {
                    y = yCoords.get(prevIndex);
                }
                else
                {
                    y = yCoords.get(nextIndex);
                }
            }
            else
            {
                // Otherwise y is blended between the two neighbours' coordinates at the touch x by
                // the helper.
                final float x1 = xCoords.get(prevIndex);
                final float x2 = xCoords.get(nextIndex);
                final float yAtX1 = yCoords.get(prevIndex);
                final float yAtx2 = yCoords.get(nextIndex);
                y = HitTestHelper.interpolate(x, x1, yAtX1, x2, yAtx2);
            }

            // Vertical charts keep the screen pair swapped as (y, x), while x and y stay unswapped
            // for the data conversion.
            if (renderPassData.isVerticalChart())
            {
                xyCoordinate.set(y, x);
            }
            else
            {
                xyCoordinate.set(x, y);
            }

            // Coordinates are turned back into data doubles, then into the series' own X and Y
            // types through its math objects. As a result, xValue need not match any stored X.
            final ICoordinateCalculator xCalc = renderPassData.getXCoordinateCalculator();
            final ICoordinateCalculator yCalc = renderPassData.getYCoordinateCalculator();
            final double xValueBinned = xCalc.getDataValue(x);
            final double yValueBinned = yCalc.getDataValue(y);
            xValue = (Comparable) seriesValues.getXMath().fromDouble(xValueBinned);
            yValue = (Comparable) seriesValues.getYMath().fromDouble(yValueBinned);
        }
    }
}
