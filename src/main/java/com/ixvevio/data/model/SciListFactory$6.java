package com.ixvevio.data.model;

/**
 * Maps Byte to ByteList and to its smart variant SmartByteList.
 */
final class SciListFactory$6 implements FifoBufferCreator {
    @Override
    public ISciList createList(int i) {
        return new ByteList(i);
    }

    @Override
    public ISmartList createSmartList(int i) {
        return new SmartByteList(i);
    }
}
