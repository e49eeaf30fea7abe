package com.ixvevio.data.model;

/**
 * Maps Double to DoubleList and to its smart variant SmartDoubleList.
 */
final class SciListFactory$1 implements FifoBufferCreator {
    @Override
    public ISciList createList(int i) {
        return new DoubleList(i);
    }

    @Override
    public ISmartList createSmartList(int i) {
        return new SmartDoubleList(i);
    }
}
