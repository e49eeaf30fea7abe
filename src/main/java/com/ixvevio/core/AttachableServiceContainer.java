/*
 * A service container that searches its own registrations first. While attached, it falls back to
 * a parent container. attachTo turns that fallback on and detach turns it off.
 */
package com.ixvevio.core;

import androidx.annotation.NonNull;

import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.utility.Guard;

public final class AttachableServiceContainer extends ServiceContainer implements IAttachable {
    private IServiceContainer parentContainer;
    private boolean attached;

    @Override
    public void attachTo(@NonNull IServiceContainer parentContainer) {
        Guard.notNull(parentContainer, "IServiceContainer should be not null");
        this.parentContainer = parentContainer;
        attached = true;
    }

    @Override
    public void detach() {
        parentContainer = null;
        attached = false;
    }

    @Override
    public boolean isAttached() {
        return attached;
    }

    @Override
    public boolean hasService(final Class serviceType) {
        // The local map is checked first. The parent is consulted only while attached, since
        // detach clears the reference.
        return super.hasService(serviceType)
                || (attached && parentContainer.hasService(serviceType));
    }

    @Override
    public <T> T getService(final Class<T> serviceType) {
        final T service = super.getService(serviceType);
        // A service registered locally as null still falls through to the parent here, even though
        // hasService reports it as present locally.
        return service == null && attached ? parentContainer.getService(serviceType) : service;
    }
}
