package com.ixvevio.data.model;

/**
 * Maps Float to FloatList and to its smart variant SmartFloatList.
 */
final class SciListFactory$2 implements FifoBufferCreator {
    @Override
    public ISciList createList(int i) {
        return new FloatList(i);
    }

    @Override
    public ISmartList createSmartList(int i) {
        return new SmartFloatList(i);
    }
}
