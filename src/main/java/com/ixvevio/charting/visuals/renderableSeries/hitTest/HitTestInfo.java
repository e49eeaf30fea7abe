package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

/**
 * Result of a hit test on an XY series. It is empty until set() records a nearest point;
 * dataSeriesIndex and pointSeriesIndex are -1 while there is none.
 */
public class HitTestInfo implements IHitTestInfo {
    public final PointF hitTestPoint = new PointF();
    public float hitTestRadius;
    public int dataSeriesIndex = -1;
    public int pointSeriesIndex = -1;
    public boolean isHit;
    public boolean isWithinDataBounds;
    public IRenderableSeries hitRenderableSeries;

    private boolean isEmpty = true;

    /**
     * Records the nearest point: the touch point, the radius used, the index in the data series
     * and the index in the render pass data. The flags are left to the hit provider.
     */
    public void set(float x, float y, float hitTestRadius, int dataSeriesIndex, int pointSeriesIndex) {
        this.hitTestPoint.set(x, y);
        this.hitTestRadius = hitTestRadius;
        this.dataSeriesIndex = dataSeriesIndex;
        this.pointSeriesIndex = pointSeriesIndex;
        this.isEmpty = false;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    @Override
    public void clear() {
        isEmpty = true;
        hitTestPoint.set(Float.NaN, Float.NaN);
        hitTestRadius = 0;
        dataSeriesIndex = -1;
        pointSeriesIndex = -1;
        isHit = false;
        isWithinDataBounds = false;
        hitRenderableSeries = null;
    }
}
