package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;

/**
 * A stacked series drawn as columns, whose width and centres the collection sets.
 */
public interface IStackedColumnRenderableSeries extends IStackedRenderableSeries {
    ISeriesRenderPassData getFirstRenderPassData();

    IDataSeries getFirstDataSeries();

    void updateColumnPixelWidth(float columnPixelWidth);

    /**
     * Moves the column of every point i to place seriesIndices[i] of seriesCount[i] columns standing
     * side by side, each columnWidthPx wide and columnSepPx apart.
     */
    void shiftColumnCenters(int[] seriesCount, int[] seriesIndices, float columnWidthPx, float columnSepPx);
}
