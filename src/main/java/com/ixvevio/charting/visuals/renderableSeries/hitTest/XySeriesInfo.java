/*
 * Holds the x and y values and the screen position for a hit on an xy series. After the base
 * update, update reads the values at dataSeriesIndex from the data series and the pixel pair at
 * the hit's pointSeriesIndex from the current render pass; clear drops the values.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IXyDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.XyRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;

public class XySeriesInfo extends SeriesInfo {

    public Comparable xValue;
    public Comparable yValue;

    public XySeriesInfo(XyRenderableSeriesBase _renderableSeries) {
        super(_renderableSeries);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void update(HitTestInfo hitTestResult, boolean hasSelectedPoints) {
        super.update(hitTestResult, hasSelectedPoints);

        @SuppressWarnings("SuspiciousMethodCalls")
        final IXyDataSeriesValues dataSeries = (IXyDataSeriesValues) ((XyRenderableSeriesBase)renderableSeries).getDataSeries();
        if (dataSeries != null) {
            // Values are read by data series index, while the coordinates below are read by
            // render-pass point index; the two can differ, since setHitInfo maps one to the other
            // through indices.
            xValue = (Comparable) dataSeries.getXValues().get(dataSeriesIndex);
            yValue = (Comparable) dataSeries.getYValues().get(dataSeriesIndex);

            final XyRenderPassData renderPassData = (XyRenderPassData) ((XyRenderableSeriesBase)renderableSeries).getCurrentRenderPassData();
            // On a vertical chart the pair is swapped, so yCoords supply the first component of
            // xyCoordinate.
            if (renderPassData.isVerticalChart()) {
                xyCoordinate.set(renderPassData.yCoords.get(hitTestResult.pointSeriesIndex), renderPassData.xCoords.get(hitTestResult.pointSeriesIndex));
            } else {
                xyCoordinate.set(renderPassData.xCoords.get(hitTestResult.pointSeriesIndex), renderPassData.yCoords.get(hitTestResult.pointSeriesIndex));
            }
        }
    }

    @Override
    public void clear() {
        super.clear();

        // Nulling the values makes the formatted getters receive null until the next update.
        xValue = null;
        yValue = null;
    }

    public final CharSequence getFormattedXValue() {
        return formatXCursorValue(xValue);
    }

    public final CharSequence getFormattedYValue() {
        return formatYCursorValue(yValue);
    }
}
