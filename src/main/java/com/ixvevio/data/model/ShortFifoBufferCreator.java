/*
 * Builds the short-backed ring buffer, or its searchable subclass, at the given capacity for the
 * factory.
 */
package com.ixvevio.data.model;

final class ShortFifoBufferCreator   implements FifoBufferCreator {
    public ISciList createList(int capacity) {
        return new ShortFifoBuffer(capacity);
    }

    public ISmartList createSmartList(int capacity) {
        return new ShortSmartList(capacity);
    }
}
