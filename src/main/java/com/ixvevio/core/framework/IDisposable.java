package com.ixvevio.core.framework;

/**
 * Releases the resources an object holds. Being AutoCloseable, it can be used in try-with-resources.
 */
public interface IDisposable extends AutoCloseable {
    void dispose();
}
