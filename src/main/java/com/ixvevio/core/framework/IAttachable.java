package com.ixvevio.core.framework;

import com.ixvevio.core.IServiceContainer;

/**
 * Element that is attached to a service container and detached from it again.
 */
public interface IAttachable {
    void attachTo(IServiceContainer services);

    void detach();

    boolean isAttached();
}
