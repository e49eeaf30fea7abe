package com.ixvevio.charting.visuals.renderableSeries.data;

/**
 * Render pass data of a mountain: a line filled down to the zero line coordinate.
 */
public class MountainRenderPassData extends XyRenderPassData
{
    public boolean closeGaps;
    public boolean isDigitalLine;
    public float zeroLineCoord;
}
