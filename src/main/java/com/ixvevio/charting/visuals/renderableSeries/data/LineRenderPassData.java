package com.ixvevio.charting.visuals.renderableSeries.data;

/**
 * Render pass data of a line: closeGaps joins the points around NaN values, isDigitalLine draws
 * steps.
 */
public class LineRenderPassData extends XyRenderPassData
{
    public boolean closeGaps;
    public boolean isDigitalLine;
}
