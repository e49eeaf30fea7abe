package com.ixvevio.data.model;

/**
 * Maps Short to ShortList and to its smart variant SmartShortList.
 */
final class SciListFactory$5 implements FifoBufferCreator {
    @Override
    public ISciList createList(int i) {
        return new ShortList(i);
    }

    @Override
    public ISmartList createSmartList(int i) {
        return new SmartShortList(i);
    }
}
