/*
 * Shared base for pie and donut hit providers. attachTo takes the pie series from the service
 * container and keeps its current render pass data after checking it against the class the
 * subclass passes in. detach drops both. Subclasses implement update using the distance and angle
 * helpers.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

public abstract class PieChartHitProviderBase implements IPieChartHitProvider {
    private final Class renderPassDataClass;
    protected IPieRenderableSeries renderableSeries;
    protected IPieDonutRenderPassData currentRenderPassData;
    private boolean attached;

    protected PieChartHitProviderBase(Class renderPassDataClass) {
        this.renderPassDataClass = renderPassDataClass;
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        renderableSeries = services.getService(IPieRenderableSeries.class);
        currentRenderPassData = (IPieDonutRenderPassData) Guard.instanceOf(renderableSeries.getCurrentRenderPassData(), renderPassDataClass);
        attached = true;
    }

    @Override
    public void detach() {
        this.renderableSeries = null;
        this.currentRenderPassData = null;
        attached = false;
    }

    @Override
    public final boolean isAttached() {
        return this.attached;
    }

    float distance(float deltaX, float deltaY) {
        return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    /**
     * Returns the clockwise angle in degrees from the positive X axis, with deltaY measured
     * upward; atan2 is first shifted into 0..2π. For example, deltaX 0 and deltaY 1 give 90, so
     * the result is 270. The result lies in (0, 360], so a point straight to the right gives 360,
     * not 0.
     */
    float angle(float deltaX, float deltaY) {
        final double theta;
        float angle;
        theta = Math.atan2(deltaY, deltaX);
        angle = (float) Math.toDegrees(theta < 0 ? theta + 2 * Math.PI : theta);
        return 360 - angle;
    }

    @Override
    public abstract void update(PieHitTestInfo info, float x, float y);
}
