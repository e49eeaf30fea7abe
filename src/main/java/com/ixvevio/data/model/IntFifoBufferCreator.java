/*
 * Builds the int-backed ring buffer, or its searchable subclass, at the given capacity for the
 * factory.
 */
package com.ixvevio.data.model;

final class IntFifoBufferCreator  implements FifoBufferCreator {
    public ISciList createList(int capacity) {
        return new IntFifoBuffer(capacity);
    }

    public ISmartList createSmartList(int capacity) {
        return new IntSmartList(capacity);
    }
}
