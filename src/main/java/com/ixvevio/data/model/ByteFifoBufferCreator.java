/*
 * Builds the byte-backed ring buffer, or its searchable subclass, at the given capacity for the
 * factory.
 */
package com.ixvevio.data.model;

final class ByteFifoBufferCreator implements FifoBufferCreator {
    public ISciList createList(int capacity) {
        return new ByteFifoBuffer(capacity);
    }

    public ISmartList createSmartList(int capacity) {
        return new ByteSmartList(capacity);
    }
}
