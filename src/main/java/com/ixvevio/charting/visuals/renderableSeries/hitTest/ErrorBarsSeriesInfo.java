/*
 * Fills the high and low fields of HlSeriesInfo for an error bar series after the base update. The
 * values come from the data series at dataSeriesIndex, and the screen coordinate comes from the
 * series' current render pass data at the hit test's pointSeriesIndex.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IHlDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.FastErrorBarsRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;

public class ErrorBarsSeriesInfo extends HlSeriesInfo
{
    public ErrorBarsSeriesInfo(FastErrorBarsRenderableSeries renderableSeries)
    {
        super(renderableSeries);
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean isHit)
    {
        super.update(hitTestInfo, isHit);

        final IHlDataSeriesValues dataSeries = (IHlDataSeriesValues) ((FastErrorBarsRenderableSeries) renderableSeries).getDataSeries();
        // With no data series, the fields keep whatever the base update left.
        if (dataSeries != null)
        {
            xValue = (Comparable) dataSeries.getXValues().get(dataSeriesIndex);
            yValue = (Comparable) dataSeries.getYValues().get(dataSeriesIndex);
            highValue = (Comparable) dataSeries.getHighValues().get(dataSeriesIndex);
            lowValue = (Comparable) dataSeries.getLowValues().get(dataSeriesIndex);

            final ErrorBarsRenderPassData renderPassData = (ErrorBarsRenderPassData) ((FastErrorBarsRenderableSeries) renderableSeries).getCurrentRenderPassData();
            // On a vertical chart the axes are swapped on screen, so the y coordinate goes first
            // to keep xyCoordinate in screen x, y order.
            if (renderPassData.isVerticalChart())
            {
                xyCoordinate.set(renderPassData.yCoords.get(hitTestInfo.pointSeriesIndex), renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex));
            }
            else
            {
                xyCoordinate.set(renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex), renderPassData.yCoords.get(hitTestInfo.pointSeriesIndex));
            }
        }
    }
}
