/*
 * Extends the generic series info with the X, open, high, low and close values of the hit point of
 * an OHLC series, and with formatted text for each value through the series axes. update first
 * fills the base fields. It then reads the five values at dataSeriesIndex and places xyCoordinate
 * at the close pixel of the hit point. clear resets the values to null.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IOhlcDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.OhlcRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;

public class OhlcSeriesInfo extends SeriesInfo {
    /**
     * Raw values of the hit point. They are null after clear, and before any update that finds a
     * data series.
     */
    public Comparable xValue;
    public Comparable openValue;
    public Comparable highValue;
    public Comparable lowValue;
    public Comparable closeValue;

    public OhlcSeriesInfo(OhlcRenderableSeriesBase renderableSeries) {
        super(renderableSeries);
    }

    @Override
    public void update(HitTestInfo hitInfo, boolean translateToDataValues) {
        // Must run first, because it copies dataSeriesIndex from hitInfo. The data series is
        // indexed by dataSeriesIndex, while the render pass arrays below use pointSeriesIndex.
        super.update(hitInfo, translateToDataValues);

        IDataSeries dataSeries = ((OhlcRenderableSeriesBase) renderableSeries).getDataSeries();
        // With no data series, the five values and xyCoordinate keep whatever they held before.
        if (dataSeries != null) {
            IOhlcDataSeriesValues dataSeriesValues = (IOhlcDataSeriesValues) dataSeries;
            xValue = (Comparable) dataSeriesValues.getXValues().get(dataSeriesIndex);
            openValue = (Comparable) dataSeriesValues.getOpenValues().get(dataSeriesIndex);
            highValue = (Comparable) dataSeriesValues.getHighValues().get(dataSeriesIndex);
            lowValue = (Comparable) dataSeriesValues.getLowValues().get(dataSeriesIndex);
            closeValue = (Comparable) dataSeriesValues.getCloseValues().get(dataSeriesIndex);

            OhlcRenderPassData renderPassData = (OhlcRenderPassData) ((OhlcRenderableSeriesBase) renderableSeries).getCurrentRenderPassData();
            // On a vertical chart the axes swap, so the close pixel becomes the horizontal
            // position and the X pixel becomes the vertical one.
            if (renderPassData.isVerticalChart()) {
                xyCoordinate.set(renderPassData.closeCoords.get(hitInfo.pointSeriesIndex), renderPassData.xCoords.get(hitInfo.pointSeriesIndex));
            } else {
                xyCoordinate.set(renderPassData.xCoords.get(hitInfo.pointSeriesIndex), renderPassData.closeCoords.get(hitInfo.pointSeriesIndex));
            }
        }
    }

    @Override
    public void clear() {
        super.clear();
        xValue = null;
        openValue = null;
        highValue = null;
        lowValue = null;
        closeValue = null;
    }

    public final CharSequence getFormattedXValue() {
        return formatXCursorValue(xValue);
    }

    public final CharSequence getFormattedOpenValue() {
        return formatYCursorValue(openValue);
    }

    public final CharSequence getFormattedHighValue() {
        return formatYCursorValue(highValue);
    }

    public final CharSequence getFormattedLowValue() {
        return formatYCursorValue(lowValue);
    }

    public final CharSequence getFormattedCloseValue() {
        return formatYCursorValue(closeValue);
    }
}
