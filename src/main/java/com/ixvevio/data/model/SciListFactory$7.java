package com.ixvevio.data.model;

/**
 * Maps Date to DateList and to its smart variant SmartDateList.
 */
final class SciListFactory$7 implements FifoBufferCreator {
    @Override
    public ISciList createList(int i) {
        return new DateList(i);
    }

    @Override
    public ISmartList createSmartList(int i) {
        return new SmartDateList(i);
    }
}
