/*
 * Base tooltip data for one renderable series. update copies the series color and name from the
 * series, and the data index and hit flags from a HitTestInfo. clear resets everything. The format
 * helpers turn values into cursor text through the series' X and Y axes.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

public class SeriesInfo implements IHitTestInfoUpdatable {

    public final IRenderableSeries renderableSeries;

    /**
     * Pixel position that subclasses set; it is NaN after clear.
     */
    public final PointF xyCoordinate = new PointF();
    public int seriesColor;
    public String seriesName;
    /**
     * -1 marks no data point, both at construction and after clear.
     */
    public int dataSeriesIndex = -1;
    public boolean isHit = false;
    public boolean isWithinDataBounds;

    public SeriesInfo(IRenderableSeries renderableSeries) {
        this.renderableSeries = renderableSeries;
    }

    public final boolean isVisible() {
        return renderableSeries.getIsVisible();
    }

    public void update() {
        seriesColor = renderableSeries.getSeriesColor();
        IDataSeries dataSeries = renderableSeries.getDataSeries();

        // Without a data series the name is reset to null, while the color is still refreshed.
        if (dataSeries != null) {
            seriesName = dataSeries.getSeriesName();
            dataSeries.getDataSeriesType();
        } else {
            seriesName = null;
        }
    }

    @Override
    public void update(HitTestInfo hitInfo, boolean translateToDataValues) {
        // Series fields are refreshed first; translateToDataValues is not used at this level.
        update();
        dataSeriesIndex = hitInfo.dataSeriesIndex;
        isHit = hitInfo.isHit;
        isWithinDataBounds = hitInfo.isWithinDataBounds;
    }

    @Override
    public final IRenderableSeries getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public void clear() {
        xyCoordinate.set(Float.NaN, Float.NaN);
        seriesColor = 0;
        seriesName = null;
        dataSeriesIndex = -1;
        isHit = false;
        isWithinDataBounds = false;
    }

    protected final CharSequence formatXCursorValue(Comparable comparable) {
        return renderableSeries.getXAxis().formatCursorText(comparable);
    }

    protected final CharSequence formatYCursorValue(Comparable comparable) {
        return renderableSeries.getYAxis().formatCursorText(comparable);
    }
}
