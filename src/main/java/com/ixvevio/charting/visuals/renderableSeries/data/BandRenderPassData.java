package com.ixvevio.charting.visuals.renderableSeries.data;

/**
 * Render pass data of a band between the Y and Y1 lines.
 */
public class BandRenderPassData extends XyyRenderPassData
{
    public boolean closeGaps;
    public boolean isDigitalLine;
}
