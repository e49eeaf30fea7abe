/*
 * Marks a distribution provider for heatmap data and adds nothing to IDataDistributionProvider.
 */
package com.ixvevio.charting.model.datadistributioncalculator;

import com.ixvevio.data.model.IDataDistributionProvider;

public interface IHeatmapDataDistributionCalculator extends IDataDistributionProvider 
{
}
