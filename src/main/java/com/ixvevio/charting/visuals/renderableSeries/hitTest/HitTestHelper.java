/*
 * Static helpers that decide whether a touch point, in screen pixels, hits a series. The two
 * finders step outward from a render-pass index to the nearest points on each side of the touch x,
 * optionally skipping NaN y values. hitTestLine uses those neighbours to fill isHit and
 * isWithinDataBounds on a HitTestInfo whose pointSeriesIndex is already set; hitTestBar fills the
 * same flags from the point at pointSeriesIndex alone. The nearest-index searches return a
 * render-pass index, and setHitInfo maps that index through the render pass's indices list to a
 * data series index before storing both.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.SciListUtil;
import com.ixvevio.data.numerics.SearchMode;
import com.ixvevio.drawing.utility.PointUtil;

abstract class HitTestHelper
{
    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Finders
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public static int findLastValidIndexBefore(final FloatValues xValues, final FloatValues yValues, final float x, final int index, final boolean skipNaNs)
    {
        // Returns the index at or one before index, then moved further left past NaN y values when
        // skipNaNs is set, or -1. Example: xValues 10,20,30, x = 25, index = 2: 30 is not below
        // 25, so i becomes 1; if y[1] is NaN and skipNaNs is set, i steps to 0, and 0 is returned
        // when y[0] is a number.
        final int pointsCount = xValues.size();
        // A series with fewer than two points gives -1 without any search.
        if (pointsCount < 2)
            return -1;

        int i = index;

        // Only one step back is taken, and the x at the new index is not checked against x again.
        if (!(xValues.get(i) < x))
            i = i - 1;

        if (i < 0)
            return -1;

        // Without skipNaNs, a NaN y at this index gives -1 at once.
        boolean isNaN = Float.isNaN(yValues.get(i));

        if (skipNaNs)
        {
            // The loop stops at index 0, so if y[0] is also NaN the result is -1.
            while (isNaN && i > 0)
            {
                i--;
                isNaN = Float.isNaN(yValues.get(i));
            }
        }

        return !isNaN ? i : -1;
    }

    public static int findFirstValidIndexAfter(final FloatValues xValues, final FloatValues yValues, final float x, final int index, final boolean skipNaNs)
    {
        // Mirror of findLastValidIndexBefore: it steps at most one point right, then moves further
        // right past NaN y values when skipNaNs is set. Example: xValues 10,20,30, x = 25, index =
        // 1: 20 is not above 25, so i becomes 2, and 2 is returned when y[2] is a number.
        final int pointsCount = xValues.size();
        if (pointsCount < 2)
            return -1;

        int i = index;

        if (!(xValues.get(i) > x))
            i = i + 1;

        // Stepping past the last point leaves i equal to pointsCount, which gives -1.
        if (i < pointsCount)
        {
            boolean isNaN = Float.isNaN(yValues.get(i));

            if (skipNaNs)
            {
                // stop at the last point so that no value past the end is read
                while (isNaN && i < pointsCount - 1)
                {
                    i++;
                    isNaN = Float.isNaN(yValues.get(i));
                }
            }

            return !isNaN ? i : -1;
        }

        return -1;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Tester
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public static boolean isWithinXRange(final PointF hitTestPoint, final IRenderableSeries renderableSeries, final ISeriesRenderPassData renderPassData) {
        // Converts the series' x extent to pixels and checks whether the touch x falls inside it,
        // ignoring y.
        final ICoordinateCalculator xCoordCalc = renderPassData.getXCoordinateCalculator();
        double minXVal, maxXVal;

        // With a category calculator, the extent is taken as indices 0 to count - 1, so an empty
        // series gives 0 to -1.
        if (xCoordCalc.isCategoryAxisCalculator()) {
            minXVal = 0d;
            maxXVal = renderableSeries.getDataSeries().getCount()-1;
        }else {
            final IRange xRange = renderableSeries.getXRange();
            minXVal = xRange.getMinAsDouble();
            maxXVal = xRange.getMaxAsDouble();
        }

        final float minX = xCoordCalc.getCoordinate(minXVal);
        final float maxX = xCoordCalc.getCoordinate(maxXVal);
        final float x = hitTestPoint.x;
        // On a flipped axis, min maps to the larger pixel, so the bounds are put in order before
        // the inclusive test.
        if(minX < maxX) {
            return isBetweenInclusive(x, minX, maxX);
        } else {
            return isBetweenInclusive(x, maxX, minX);
        }
    }

    // bounds are widened to whole pixels before comparing
    private static boolean isBetweenInclusive(float value, float lowerThreshold, float upperThreshold) {
        // Example: bounds 10.4 and 99.6 become 10 and 100, so x = 10.2 counts as inside.
        return Math.floor(lowerThreshold) <= value && value <= Math.ceil(upperThreshold);
    }

    public static boolean isWithinXDistance(final HitTestInfo hitInfo, final XSeriesRenderPassData renderPassData, final float xDistance) {
        // The comparison is strict: a touch exactly xDistance pixels from the point's x is
        // outside.
        return Math.abs(hitInfo.hitTestPoint.x - renderPassData.xCoords.get(hitInfo.pointSeriesIndex)) < xDistance;
    }

    public static void hitTestBar(final HitTestInfo hitInfo, final XyRenderPassData renderPassData, final float barWidth, final float zeroLineY) {
        // The bar is barWidth wide, centred on the point's x, and spans vertically between the
        // value's y and zeroLineY. Example: barWidth 20, xc 100, yc 40 and zeroLineY 200 give the
        // box 90..110 by 40..200.
        final PointF hitTestPoint = hitInfo.hitTestPoint;
        final float xHit = hitTestPoint.x;
        final float yHit = hitTestPoint.y;

        final FloatValues xCoords = renderPassData.xCoords;
        final FloatValues yCoords = renderPassData.yCoords;
        final int pointSeriesIndex = hitInfo.pointSeriesIndex;
        final float xc = xCoords.get(pointSeriesIndex);
        final float yc = yCoords.get(pointSeriesIndex);

        final float halfWidth = barWidth / 2;

        // Whether the bar lies above or below the zero line, the smaller of the two y values is
        // always passed before the larger.
        if (zeroLineY > yc) {
            hitInfo.isHit = PointUtil.isInBounds(xHit, yHit, xc - halfWidth, yc, xc + halfWidth, zeroLineY);
        } else {
            hitInfo.isHit = PointUtil.isInBounds(xHit, yHit, xc - halfWidth, zeroLineY, xc + halfWidth, yc);
        }

        // For bars, data bounds only require the touch x to be within half a bar width of the
        // point's x.
        hitInfo.isWithinDataBounds = isWithinXDistance(hitInfo, renderPassData, halfWidth);
    }

    public static void hitTestLine(final HitTestInfo hitInfo, final XyRenderPassData renderPassData, final IRenderableSeries renderableSeries, final boolean hasNaN, final boolean isHorizontal, final float zeroLineY)
    {
        final PointF hitTestPoint = hitInfo.hitTestPoint;
        final float xHitTestPt = hitTestPoint.x;

        final FloatValues xCoords = renderPassData.xCoords;
        final FloatValues yCoords = renderPassData.yCoords;
        final int pointSeriesIndex = hitInfo.pointSeriesIndex;
        // Brackets the touch x with the nearest points on each side of pointSeriesIndex; hasNaN
        // lets both searches skip NaN gaps to reach valid neighbours.
        final int index1 = findLastValidIndexBefore(xCoords, yCoords, xHitTestPt, pointSeriesIndex, hasNaN);
        final int index2 = findFirstValidIndexAfter(xCoords, yCoords, xHitTestPt, pointSeriesIndex, hasNaN);

        // When either neighbour is missing, at a series edge or blocked by NaN, hitInfo is left as
        // the caller set it.
        if (index1 < 0 || index2 < 0)
            return;

        final float yHitTestPt = hitTestPoint.y;

        final float x1 = xCoords.get(index1);
        final float y1 = yCoords.get(index1);
        final float x2 = xCoords.get(index2);
        final float y2 = yCoords.get(index2);

        // Horizontal mode treats the segment as a step at the left point's y, so x2 and y2 are not
        // used.
        if (isHorizontal == true)
        {
            if (y1 < zeroLineY) {
                hitInfo.isHit = yHitTestPt >= y1 && yHitTestPt <= zeroLineY;
            } else {
                hitInfo.isHit = yHitTestPt >= zeroLineY && yHitTestPt <= y1;
            }
        }
        else
        {
            // A hit means the touch y lies between the line's y at the touch x and the zero line,
            // anywhere in the area between them, not only on the stroke.
            final float interpY = interpolate(xHitTestPt, x1, y1, x2, y2);
            if (interpY < zeroLineY) {
                hitInfo.isHit = yHitTestPt >= interpY && yHitTestPt <= zeroLineY;
            } else {
                hitInfo.isHit = yHitTestPt >= zeroLineY && yHitTestPt <= interpY;
            }
        }

        // Unlike hitTestBar, data bounds here use the full x extent of the series.
        hitInfo.isWithinDataBounds = isWithinXRange(hitInfo.hitTestPoint, renderableSeries, renderPassData);
    }

    protected static void setHitInfo(final HitTestInfo hitInfo, final float x, final float y, final float hitDistanceMetric, final XSeriesRenderPassData renderPassData, final int closestCoordinateIndex) {
        // -1 means no candidate was found, and hitInfo is left untouched. Otherwise the
        // render-pass index is mapped through indices to the data series index, and both are
        // stored.
        if (closestCoordinateIndex != -1) {
            final int closestDataSeriesIndex = renderPassData.indices.get(closestCoordinateIndex);
            hitInfo.set(x, y, hitDistanceMetric, closestDataSeriesIndex, closestCoordinateIndex);
        }
    }

    /**
     * A zero threshold picks the point nearest in x alone. Otherwise the winner is the point with
     * the smallest sum of x and y pixel distances. When x is sorted, the threshold only narrows
     * which indices are scanned, and the winner is not required to lie within it. An unsorted
     * series scans every point.
     */
    protected static int findNearestPointIndex(final FloatValues xValues, final FloatValues yValues, final boolean isSorted, final float searchX, final float searchY, final float threshold) {
        //return a valid closest point index, or -1 if series has no points
        final int count = xValues.size();

        if (count == 0) {
            return -1;
        }

        if (threshold == 0) {

            return SciListUtil.instance().findIndex(xValues.getItemsArray(), 0, count, isSorted, searchX, SearchMode.Nearest);
        } else {

            int closestPointIndex = -1;
            float minDistance = Float.MAX_VALUE;

            int startIndex = 0;
            int endIndex = count - 1;

            final float[] xValuesArray = xValues.getItemsArray();
            final float[] yValuesArray = yValues.getItemsArray();

            if (isSorted) {
                final SciListUtil.ISciListUtilProvider sciListUtil = SciListUtil.instance();
                startIndex = sciListUtil.findIndex(xValuesArray, 0, count, true, searchX - threshold, SearchMode.RoundDown);
                endIndex = sciListUtil.findIndex(xValuesArray, 0, count, true, searchX + threshold, SearchMode.RoundUp);
            }

            for (int i = startIndex; i <= endIndex; i++) {
                final float cumulativeDistance = Math.abs(xValuesArray[i] - searchX) + Math.abs(yValuesArray[i] - searchY);
                // Strict less-than keeps the lowest index on ties. Example: searching from (5,5),
                // the point (4,9) scores 5 and (7,6) scores 3, so the second wins.
                if (cumulativeDistance < minDistance) {
                    minDistance = cumulativeDistance;
                    closestPointIndex = i;
                }
            }

            return closestPointIndex;
        }
    }

    /**
     * Same search as findNearestPointIndex, but each candidate is scored by
     * PointUtil.distanceFromLine to the vertical line from the point down to zeroLineY. A touch
     * anywhere along that column can therefore select the point.
     */
    protected static int findNearestIndexToLine(final FloatValues xValues, final FloatValues yValues, final float zeroLineY, final boolean isSorted, final float searchX, final float searchY, final float threshold) {
        //return a valid closest point index, or -1 if series has no points
        final int count = xValues.size();

        if (count == 0) {
            return -1;
        }

        if (threshold == 0) {

            return SciListUtil.instance().findIndex(xValues.getItemsArray(), 0, count, isSorted, searchX, SearchMode.Nearest);
        } else {

            int closestPointIndex = -1;
            float minDistance = Float.MAX_VALUE;

            int startIndex = 0;
            int endIndex = count - 1;

            final float[] xValuesArray = xValues.getItemsArray();
            final float[] yValuesArray = yValues.getItemsArray();

            if (isSorted) {
                final SciListUtil.ISciListUtilProvider sciListUtil = SciListUtil.instance();
                startIndex = sciListUtil.findIndex(xValuesArray, 0, count, true, searchX - threshold, SearchMode.RoundDown);
                endIndex = sciListUtil.findIndex(xValuesArray, 0, count, true, searchX + threshold, SearchMode.RoundUp);
            }

            for (int i = startIndex; i <= endIndex; i++) {
                final float cumulativeDistance = PointUtil.distanceFromLine(searchX, searchY, xValuesArray[i], yValuesArray[i], xValuesArray[i], zeroLineY);

                if (cumulativeDistance < minDistance) {
                    minDistance = cumulativeDistance;
                    closestPointIndex = i;
                }
            }

            return closestPointIndex;
        }
    }

    /**
     * Like findNearestIndexToLine, except that the vertical span runs from each y to the y1 value
     * at the same index instead of to a zero line.
     */
    protected static int findNearestSegmentIndex(final FloatValues xValues, final FloatValues yValues, final FloatValues y1Values, final boolean isSorted, final float searchX, final float searchY, final float threshold) {
        //return a valid closest point index, or -1 if series has no points
        final int count = xValues.size();

        if (count == 0) {
            return -1;
        }

        if (threshold == 0) {

            return SciListUtil.instance().findIndex(xValues.getItemsArray(), 0, count, isSorted, searchX, SearchMode.Nearest);
        } else {

            int closestPointIndex = -1;
            float minDistance = Float.MAX_VALUE;

            int startIndex = 0;
            int endIndex = count - 1;

            final float[] xValuesArray = xValues.getItemsArray();
            final float[] yValuesArray = yValues.getItemsArray();
            final float[] y1ValuesArray = y1Values.getItemsArray();

            if (isSorted) {
                final SciListUtil.ISciListUtilProvider sciListUtil = SciListUtil.instance();
                startIndex = sciListUtil.findIndex(xValuesArray, 0, count, true, searchX - threshold, SearchMode.RoundDown);
                endIndex = sciListUtil.findIndex(xValuesArray, 0, count, true, searchX + threshold, SearchMode.RoundUp);
            }

            for (int i = startIndex; i <= endIndex; i++) {
                final float cumulativeDistance = PointUtil.distanceFromLine(searchX, searchY, xValuesArray[i], yValuesArray[i], xValuesArray[i], y1ValuesArray[i]);

                if (cumulativeDistance < minDistance) {
                    minDistance = cumulativeDistance;
                    closestPointIndex = i;
                }
            }

            return closestPointIndex;
        }
    }

    /**
     * With a nonzero threshold, a point wins only if the touch lies within its bubble size of the
     * centre by straight-line distance; the closest such point wins. -1 is returned when no bubble
     * covers the touch, even when points exist.
     */
    public static int findBubbleHitIndex(final FloatValues xValues, final FloatValues yValues, final FloatValues bubbleSizes, final boolean isSorted, final float searchX, final float searchY, final float threshold) {
        //return a valid closest point index, or -1 if series has no points
        final int count = xValues.size();

        if (count == 0) {
            return -1;
        }

        if (threshold == 0) {

            return SciListUtil.instance().findIndex(xValues.getItemsArray(), 0, count, isSorted, searchX, SearchMode.Nearest);
        } else {

            int closestPointIndex = -1;
            float minDistance = Float.MAX_VALUE;

            int startIndex = 0;
            int endIndex = count - 1;

            final float[] xValuesArray = xValues.getItemsArray();
            final float[] yValuesArray = yValues.getItemsArray();
            final float[] sizesArray = bubbleSizes.getItemsArray();

            if (isSorted) {
                final SciListUtil.ISciListUtilProvider sciListUtil = SciListUtil.instance();
                // The x window is widened by the largest bubble size, since a bubble centred
                // outside searchX ± threshold can still reach the touch.
                final float maxBubbleSize = sciListUtil.maximum(sizesArray, 0, sizesArray.length);
                startIndex = sciListUtil.findIndex(xValuesArray, 0, count, true, searchX - threshold - maxBubbleSize, SearchMode.RoundDown);
                endIndex = sciListUtil.findIndex(xValuesArray, 0, count, true, searchX + threshold + maxBubbleSize, SearchMode.RoundUp);
            }

            for (int i = startIndex; i <= endIndex; i++) {
                final float cumulativeDistance = PointUtil.distance(searchX, searchY, xValuesArray[i], yValuesArray[i]);

                //If point is in bubble distance and closer than a previous point
                if (cumulativeDistance < sizesArray[i] && cumulativeDistance < minDistance) {
                    minDistance = cumulativeDistance;
                    closestPointIndex = i;
                }
            }

            return closestPointIndex;

        }
    }
    /**
     * Linear interpolation of y at x on the line through (x1, y1) and (x2, y2). Example: x = 4 on
     * (0,100) to (10,50) gives 100 + (-50 * 4) / 10 = 80. When x1 equals x2, the float division
     * gives an infinite or NaN result instead of throwing.
     */
    public static float interpolate(final float x, final float x1, final float y1, final float x2, final float y2) {
        return y1 + ((y2-y1)*(x-x1))/(x2-x1);
    }

}
