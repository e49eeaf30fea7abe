/*
 * Builds the double-backed ring buffer, or its searchable subclass, at the given capacity for the
 * factory.
 */
package com.ixvevio.data.model;

final class DoubleFifoBufferCreator implements FifoBufferCreator {
    public ISciList createList(int capacity) {
        return new DoubleFifoBuffer(capacity);
    }

    public ISmartList createSmartList(int capacity) {
        return new DoubleSmartList(capacity);
    }
}
