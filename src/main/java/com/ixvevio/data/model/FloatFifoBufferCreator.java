/*
 * Builds the float-backed ring buffer, or its searchable subclass, at the given capacity for the
 * factory.
 */
package com.ixvevio.data.model;

final class FloatFifoBufferCreator implements FifoBufferCreator {
    public ISciList createList(int capacity) {
        return new FloatFifoBuffer(capacity);
    }

    public ISmartList createSmartList(int capacity) {
        return new FloatSmartList(capacity);
    }
}
