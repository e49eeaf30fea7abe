/*
 * Tooltip data for one point of a band series. On update it reads the raw X, Y and Y1 values at
 * the data index, the screen positions of both lines at the hit render index, and the Y1 stroke
 * colour. The formatted getters turn the stored values into text with the inherited cursor
 * formatters, and clear resets every field to an empty value.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.model.dataSeries.IXyyDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.FastBandRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.drawing.common.PenStyle;

public class BandSeriesInfo extends SeriesInfo
{
    /**
     * Screen position of the second line's point; the inherited xyCoordinate holds the first
     * line's.
     */
    public final PointF xy1Coordinate = new PointF();

    public Comparable xValue;
    public Comparable yValue;
    public Comparable y1Value;

    public int y1SeriesColor;

    public BandSeriesInfo(FastBandRenderableSeries series)
    {
        super(series);
    }

    public final CharSequence getFormattedXValue()
    {
        return formatXCursorValue(xValue);
    }

    public final CharSequence getFormattedYValue()
    {
        return formatYCursorValue(yValue);
    }

    public final CharSequence getFormattedY1Value()
    {
        return formatYCursorValue(y1Value);
    }

    @Override
    public void update(HitTestInfo hitTest, boolean interpolateValues)
    {
        super.update(hitTest, interpolateValues);

        // Nothing is read when the series has no data series, so the fields keep their cleared or
        // earlier values.
        IXyyDataSeriesValues dataSeries = (IXyyDataSeriesValues) ((FastBandRenderableSeries) renderableSeries).getDataSeries();

        if (dataSeries != null)
        {
            // Values come from dataSeriesIndex, an index into the data series, while the screen
            // positions below use hitTest.pointSeriesIndex, an index into the render data.
            xValue = (Comparable) dataSeries.getXValues().get(dataSeriesIndex);
            yValue = (Comparable) dataSeries.getYValues().get(dataSeriesIndex);
            y1Value = (Comparable) dataSeries.getY1Values().get(dataSeriesIndex);

            XyyRenderPassData rpd = (XyyRenderPassData)((FastBandRenderableSeries) renderableSeries).getCurrentRenderPassData();

            // In a vertical chart the X axis runs up the screen, so screen x comes from the Y
            // coordinates and screen y from the X coordinates.
            if (rpd.isVerticalChart())
            {
                xyCoordinate.set(rpd.yCoords.get(hitTest.pointSeriesIndex), rpd.xCoords.get(hitTest.pointSeriesIndex));
                xy1Coordinate.set(rpd.y1Coords.get(hitTest.pointSeriesIndex), rpd.xCoords.get(hitTest.pointSeriesIndex));
            }
            else
            {
                xyCoordinate.set(rpd.xCoords.get(hitTest.pointSeriesIndex), rpd.yCoords.get(hitTest.pointSeriesIndex));
                xy1Coordinate.set(rpd.xCoords.get(hitTest.pointSeriesIndex), rpd.y1Coords.get(hitTest.pointSeriesIndex));
            }

            PenStyle penStyle = ((FastBandRenderableSeries) renderableSeries).getStrokeY1Style();

            // With no Y1 stroke style the colour is -1, while clear sets it to 0.
            y1SeriesColor = penStyle != null ? penStyle.getColor() : -1;
        }
    }

    @Override
    public void clear()
    {
        super.clear();

        // NaN marks the second line's point as unset.
        xy1Coordinate.set(Float.NaN, Float.NaN);

        xValue = null;
        yValue = null;
        y1Value = null;

        y1SeriesColor = 0;
    }
}
