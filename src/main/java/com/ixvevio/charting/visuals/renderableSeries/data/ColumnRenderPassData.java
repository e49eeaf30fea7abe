package com.ixvevio.charting.visuals.renderableSeries.data;

/**
 * Render pass data of columns drawn from the zero line coordinate to each Y coordinate.
 */
public class ColumnRenderPassData extends XyRenderPassData
{
    public float columnPixelWidth;
    public float zeroLineCoord;
}
