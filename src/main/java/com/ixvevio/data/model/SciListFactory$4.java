package com.ixvevio.data.model;

/**
 * Maps Integer to IntegerList and to its smart variant SmartIntegerList.
 */
final class SciListFactory$4 implements FifoBufferCreator {
    @Override
    public ISciList createList(int i) {
        return new IntegerList(i);
    }

    @Override
    public ISmartList createSmartList(int i) {
        return new SmartIntegerList(i);
    }
}
