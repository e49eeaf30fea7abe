/*
 * Builds the date ring buffer, which stores long slots, or its searchable subclass, at the given
 * capacity.
 */
package com.ixvevio.data.model;

final class DateFifoBufferCreator  implements FifoBufferCreator {
    public ISciList createList(int capacity) {
        return new DateFifoBuffer(capacity);
    }

    public ISmartList createSmartList(int capacity) {
        return new DateSmartList(capacity);
    }
}
