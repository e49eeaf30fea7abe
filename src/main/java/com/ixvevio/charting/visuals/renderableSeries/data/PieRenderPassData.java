package com.ixvevio.charting.visuals.renderableSeries.data;

/**
 * Render pass data of a pie series.
 */
public class PieRenderPassData extends PieDonutRenderPassDataBase
{
}
