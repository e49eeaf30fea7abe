package com.ixvevio.charting.visuals.renderableSeries.data;

/**
 * Render pass data of impulses: sticks from the zero line coordinate to each Y coordinate.
 */
public class ImpulseRenderPassData extends XyRenderPassData
{
    public float zeroLineCoord;
}
