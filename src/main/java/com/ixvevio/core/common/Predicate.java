/*
 * A test that selects or rejects a single item by returning a boolean.
 */
package com.ixvevio.core.common;

public interface Predicate<T> {
    boolean select(T item);
}
