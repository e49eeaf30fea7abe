/*
 * Shared base for nearest-point providers. attachTo takes the renderable series from the service
 * container and caches its current render pass data after checking it against the type given to
 * the constructor. Subclasses cast currentRenderPassData to that type, so attachTo must run before
 * any nearest-point call. detach clears both references.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

public abstract class NearestPointProviderBase implements INearestPointProvider
{
    /**
     * Render pass data class that the attached series' current pass must match.
     */
    private final Class renderPassDataType;

    protected IRenderableSeries renderableSeries;
    protected ISeriesRenderPassData currentRenderPassData;
    private boolean attached;

    protected NearestPointProviderBase(Class renderPassDataType)
    {
        this.renderPassDataType = renderPassDataType;
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
        renderableSeries = services.getService(IRenderableSeries.class);
        // The pass is captured once here and is not refreshed until attachTo runs again, so a
        // later render pass is not seen by subclasses.
        currentRenderPassData = (ISeriesRenderPassData) Guard.instanceOf(renderableSeries.getCurrentRenderPassData(), renderPassDataType);
        attached = true;
    }

    @Override
    public void detach()
    {
        // Nulling both references leaves subclasses unusable until the next attachTo.
        renderableSeries = null;
        currentRenderPassData = null;
        attached = false;

    }

    @Override
    public final boolean isAttached()
    {
        return attached;
    }

    @Override
    public abstract void setNearestHorizontalPointResult(HitTestInfo info, float x, float y);

    @Override
    public abstract void setNearestPoint2D(HitTestInfo info, float x, float y, float hitTestRadius);
}
