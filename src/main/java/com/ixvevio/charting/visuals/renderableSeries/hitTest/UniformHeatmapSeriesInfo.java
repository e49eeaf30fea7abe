/*
 * Holds the cell details for a uniform heatmap hit. After the base update, update splits
 * dataSeriesIndex into x and y indices through the data series, reads the x, y and z values at
 * them, and copies the touch point into xyCoordinate; clear resets these fields to null and -1.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IUniformHeatmapDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.FastUniformHeatmapRenderableSeries;

public class UniformHeatmapSeriesInfo extends SeriesInfo {

    /**
     * -1 marks that no cell is held, and clear restores it.
     */
    public int xIndex = -1;
    public int yIndex = -1;

    public Comparable xValue;
    public Comparable yValue;
    public Comparable zValue;

    public UniformHeatmapSeriesInfo(FastUniformHeatmapRenderableSeries _renderableSeries) {
        super(_renderableSeries);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void update(HitTestInfo hitTestResult, boolean hasSelectedPoints) {
        super.update(hitTestResult, hasSelectedPoints);

        @SuppressWarnings("SuspiciousMethodCalls")
        final IUniformHeatmapDataSeriesValues dataSeries = (IUniformHeatmapDataSeriesValues) ((FastUniformHeatmapRenderableSeries) renderableSeries).getDataSeries();
        // With no data series, only the base fields are updated, and the cell fields keep their
        // previous values.
        if (dataSeries != null) {

            xIndex = dataSeries.getXIndex(dataSeriesIndex);
            yIndex = dataSeries.getYIndex(dataSeriesIndex);

            xValue = dataSeries.getXValueAt(xIndex);
            yValue = dataSeries.getYValueAt(yIndex);
            zValue = dataSeries.getZValueAt(xIndex, yIndex);

            // The touch point itself, not a cell centre, is stored as the coordinate.
            xyCoordinate.set(hitTestResult.hitTestPoint);
        }
    }

    @Override
    public void clear() {
        super.clear();

        xValue = null;
        yValue = null;
        zValue = null;
        yIndex = -1;
        xIndex = -1;
    }

    public final CharSequence getFormattedXValue() {
        return formatXCursorValue(xValue);
    }

    public final CharSequence getFormattedYValue() {
        return formatYCursorValue(yValue);
    }
}
