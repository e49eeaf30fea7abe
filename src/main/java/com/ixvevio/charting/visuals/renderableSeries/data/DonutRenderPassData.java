package com.ixvevio.charting.visuals.renderableSeries.data;

/**
 * Render pass data of a donut series: the segments are rings between innerRadius and outerRadius.
 */
public class DonutRenderPassData extends PieDonutRenderPassDataBase
{
    public float innerRadius;
}
