/*
 * Holds the x, y and z values and the screen position for a hit on an xyz series. After the base
 * update, update reads all three values at dataSeriesIndex from the data series and the pixel pair
 * at the hit's pointSeriesIndex from the current render pass; clear drops the values.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IXyzDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.XyzRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.data.XyzRenderPassData;

public class XyzSeriesInfo extends SeriesInfo {

    public Comparable xValue;
    public Comparable yValue;
    public Comparable zValue;

    public XyzSeriesInfo(XyzRenderableSeriesBase _renderableSeries) {
        super(_renderableSeries);
    }

    @SuppressWarnings({"unchecked"})
    @Override public void update(HitTestInfo hitTestResult, boolean hasSelectedPoints)
    {
        super.update(hitTestResult, hasSelectedPoints);

        final IXyzDataSeriesValues dataSeries = (IXyzDataSeriesValues) ((XyzRenderableSeriesBase) renderableSeries).getDataSeries();
        if (dataSeries != null) {
            // All three lists are read at the same data index, so the z list must be at least as
            // long as that index.
            xValue = (Comparable) dataSeries.getXValues().get(dataSeriesIndex);
            yValue = (Comparable) dataSeries.getYValues().get(dataSeriesIndex);
            zValue = (Comparable) dataSeries.getZValues().get(dataSeriesIndex);

            final XyzRenderPassData renderPassData = (XyzRenderPassData) ((XyzRenderableSeriesBase)renderableSeries).getCurrentRenderPassData();
            // On a vertical chart the pair is swapped, so yCoords supply the first component of
            // xyCoordinate.
            if (renderPassData.isVerticalChart()) {
                xyCoordinate.set(renderPassData.yCoords.get(hitTestResult.pointSeriesIndex), renderPassData.xCoords.get(hitTestResult.pointSeriesIndex));
            }else {
                xyCoordinate.set(renderPassData.xCoords.get(hitTestResult.pointSeriesIndex), renderPassData.yCoords.get(hitTestResult.pointSeriesIndex));
            }
        }
    }

    @Override
    public void clear() {
        super.clear();

        xValue = null;
        yValue = null;
        zValue = null;
    }

    /**
     * Only x and y have formatted getters; zValue is exposed only as the raw field.
     */
    public final CharSequence getFormattedXValue() {
        return formatXCursorValue(xValue);
    }

    public final CharSequence getFormattedYValue() {
        return formatYCursorValue(yValue);
    }
}
