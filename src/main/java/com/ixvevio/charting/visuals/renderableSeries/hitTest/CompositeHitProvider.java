/*
 * Attach and detach are passed to every wrapped provider in array order, and the attached flag is
 * kept here rather than read from them. Both hit queries hand one shared info object along that
 * same order.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import androidx.annotation.NonNull;

import com.ixvevio.core.IServiceContainer;

/**
 * Asks several hit providers in turn; the first one that reports a hit decides the result.
 */
public class CompositeHitProvider implements IHitProvider
{
    private final IHitProvider[] hitProviders;

    private boolean attached;

    public CompositeHitProvider(IHitProvider... hitProviders)
    {
        // Stores the caller's array itself, not a copy; an empty array makes every query a no-op.
        this.hitProviders = hitProviders;
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
        for (IHitProvider hitProvider : hitProviders)
        {
            hitProvider.attachTo(services);
        }

        attached = true;
    }

    @Override
    public void detach()
    {
        for (IHitProvider hitProvider : hitProviders)
        {
            hitProvider.detach();
        }

        attached = false;
    }

    @Override
    public final boolean isAttached()
    {
        return attached;
    }

    @Override
    public void update2D(HitTestInfo info)
    {
        for (IHitProvider hitProvider : hitProviders)
        {
            hitProvider.update2D(info);
            // Once a provider reports a hit, later providers are never asked and cannot overwrite
            // the info; if none hits, the info keeps what the last one wrote.
            if (info.isHit)
                break;
        }
    }

    @Override
    public void updateVertical(HitTestInfo info)
    {
        for (IHitProvider hitProvider : hitProviders)
        {
            hitProvider.updateVertical(info);
            if (info.isHit)
                break;
        }
    }
}
