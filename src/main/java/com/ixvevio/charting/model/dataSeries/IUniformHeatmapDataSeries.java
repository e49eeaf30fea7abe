/*
 * Adds no members of its own; its whole contract comes from IUniformHeatmapDataSeriesValues.
 */
package com.ixvevio.charting.model.dataSeries;

public interface IUniformHeatmapDataSeries extends IUniformHeatmapDataSeriesValues
{
}
