package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.UniformHeatmapRenderPassData;

public class UniformHeatmapHitProvider extends HitProviderBase {

    public UniformHeatmapHitProvider() {
        super(UniformHeatmapRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo) {
        applyHitFlags(hitTestInfo);
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo) {
        applyHitFlags(hitTestInfo);
    }

    /**
     * Both orientations share one rule: a point counts as hit and within data bounds only when its
     * dataSeriesIndex is set (not -1).
     */
    private static void applyHitFlags(HitTestInfo hitTestInfo) {
        final int dataSeriesIndex = hitTestInfo.dataSeriesIndex;
        final boolean notEquals = dataSeriesIndex != -1;

        hitTestInfo.isWithinDataBounds = notEquals;
        hitTestInfo.isHit = notEquals;
    }
}
