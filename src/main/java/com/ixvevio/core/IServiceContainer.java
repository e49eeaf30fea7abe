/*
 * Contract for registering and looking up service objects keyed by class.
 */
package com.ixvevio.core;

public interface IServiceContainer {
    void registerService(Class serviceClass, Object service);
    boolean hasService(Class serviceClass);
    <T> T getService(Class<T> serviceClass);
}
