package com.ixvevio.core.framework;

/**
 * Object that can be reset to its empty state and reused.
 */
public interface ICleanable {
    void clear();
}
