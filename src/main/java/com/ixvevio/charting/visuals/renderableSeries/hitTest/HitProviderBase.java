/*
 * Holds the state shared by hit providers. attachTo takes the renderable series from the service
 * container together with its current render pass data, checked against the type given by the
 * subclass, and detach drops both. Subclasses read these fields in update2D and updateVertical, so
 * those calls need an attached provider.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

public abstract class HitProviderBase implements IHitProvider
{
    private final Class<?> renderPassDataType;

    protected ISeriesRenderPassData currentRenderPassData;
    protected IRenderableSeries renderableSeries;

    private boolean attached;

    protected HitProviderBase(Class<?> renderPassDataType)
    {
        this.renderPassDataType = renderPassDataType;
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
        renderableSeries = services.getService(IRenderableSeries.class);
        // The render pass data is captured once at attach and is not re-read on each hit test.
        currentRenderPassData = (ISeriesRenderPassData) Guard.instanceOf(renderableSeries.getCurrentRenderPassData(), renderPassDataType);

        attached = true;
    }

    @Override
    public void detach()
    {
        // After this, subclass updates would dereference null fields.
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
    public abstract void update2D(HitTestInfo info);

    @Override
    public abstract void updateVertical(HitTestInfo info);
}
