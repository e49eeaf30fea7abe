/*
 * Stores services in a map keyed by their class, holding one object per key.
 */
package com.ixvevio.core;

import java.util.HashMap;

public class ServiceContainer implements IServiceContainer {
    private final HashMap services = new HashMap();

    @Override
    public void registerService(final Class serviceClass, final Object service) {
        // Registering a class that is already present replaces the previous service.
        services.put(serviceClass, service);
    }

    @Override
    public boolean hasService(final Class serviceClass) {
        return services.containsKey(serviceClass);
    }

    @Override
    public <T> T getService(final Class<T> serviceClass) {
        // This is an unchecked cast. A stored object of another type fails only where the caller
        // uses it as T.
        return (T) services.get(serviceClass);
    }

    public void deregisterService(final Class serviceClass) {
        services.remove(serviceClass);
    }
}
