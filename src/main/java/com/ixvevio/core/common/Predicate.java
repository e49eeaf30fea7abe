package com.ixvevio.core.common;

/**
 * Returns true for each item that should be selected.
 */
public interface Predicate {
    boolean select(Object item);
}
