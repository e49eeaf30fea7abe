package com.ixvevio.data.model;

/**
 * Maps Long to LongList and to its smart variant SmartLongList.
 */
final class SciListFactory$3 implements FifoBufferCreator {
    @Override
    public ISciList createList(int i) {
        return new LongList(i);
    }

    @Override
    public ISmartList createSmartList(int i) {
        return new SmartLongList(i);
    }
}
