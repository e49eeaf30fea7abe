/*
 * Builds the long-backed ring buffer, or its searchable subclass, at the given capacity for the
 * factory.
 */
package com.ixvevio.data.model;

final class LongFifoBufferCreator  implements FifoBufferCreator  {
    public ISciList createList(int capacity) {
        return new LongFifoBuffer(capacity);
    }

    public ISmartList createSmartList(int capacity) {
        return new LongSmartList(capacity);
    }
}
