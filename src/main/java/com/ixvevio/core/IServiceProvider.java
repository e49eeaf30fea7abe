package com.ixvevio.core;

/**
 * Exposes the service container of an element.
 */
public interface IServiceProvider {
    IServiceContainer getServices();
}
