package com.ixvevio.charting.visuals.renderableSeries.data;

/**
 * Render pass data of a stacked mountain series; the area is filled down to prevSeriesYCoords.
 */
public class StackedMountainRenderPassData extends StackedSeriesRenderPassData
{
    public boolean closeGaps;
    public boolean isDigitalLine;
}
