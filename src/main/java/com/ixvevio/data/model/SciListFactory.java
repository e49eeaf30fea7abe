/*
 * Maps a boxed element class to a creator that builds the matching plain or smart list for a given
 * capacity. The map gets its seven entries once, in the static block: Double, Float, Long,
 * Integer, Short, Byte and java.util.Date. create and createSmart look the class up and call
 * createList or createSmartList on the creator found. Lookup goes by exact Class, so a subclass of
 * one of these keys finds no entry.
 */
package com.ixvevio.data.model;

import java.util.Date;
import java.util.HashMap;

public final class SciListFactory {

    /**
     * Raw map from element Class to FifoBufferCreator, written only by the static block below, so
     * later calls only read it.
     */
    private static final HashMap factories = new HashMap();

    static {
        factories.put(Double.class, new FifoBufferCreator() {
            @Override
            public ISciList createList(int capacity) {
                return new DoubleList(capacity);
            }

            @Override
            public ISmartList createSmartList(int capacity) {
                return new SmartDoubleList(capacity);
            }
        });
        factories.put(Float.class, new FifoBufferCreator() {
            @Override
            public ISciList createList(int capacity) {
                return new FloatList(capacity);
            }

            @Override
            public ISmartList createSmartList(int capacity) {
                return new SmartFloatList(capacity);
            }
        });
        factories.put(Long.class, new FifoBufferCreator() {
            @Override
            public ISciList createList(int capacity) {
                return new LongList(capacity);
            }

            @Override
            public ISmartList createSmartList(int capacity) {
                return new SmartLongList(capacity);
            }
        });
        factories.put(Integer.class, new FifoBufferCreator() {
            @Override
            public ISciList createList(int capacity) {
                return new IntegerList(capacity);
            }

            @Override
            public ISmartList createSmartList(int capacity) {
                return new SmartIntegerList(capacity);
            }
        });
        factories.put(Short.class, new FifoBufferCreator() {
            @Override
            public ISciList createList(int capacity) {
                return new ShortList(capacity);
            }

            @Override
            public ISmartList createSmartList(int capacity) {
                return new SmartShortList(capacity);
            }
        });
        factories.put(Byte.class, new FifoBufferCreator() {
            @Override
            public ISciList createList(int capacity) {
                return new ByteList(capacity);
            }

            @Override
            public ISmartList createSmartList(int capacity) {
                return new SmartByteList(capacity);
            }
        });
        // Date is served by the long-backed DateList and SmartDateList, so dates end up stored as
        // long values.
        factories.put(Date.class, new FifoBufferCreator() {
            @Override
            public ISciList createList(int capacity) {
                return new DateList(capacity);
            }

            @Override
            public ISmartList createSmartList(int capacity) {
                return new SmartDateList(capacity);
            }
        });
    }

    /**
     * capacity goes straight to the list constructor; a class with no entry throws
     * UnsupportedOperationException naming it, and a null class throws NullPointerException at
     * getSimpleName.
     */
    public static ISciList create(Class cls, int capacity) {
        FifoBufferCreator fifoBufferCreator = (FifoBufferCreator) factories.get(cls);
        if (fifoBufferCreator != null) {
            return fifoBufferCreator.createList(capacity);
        }
        throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory", cls.getSimpleName()));
    }

    /**
     * Same lookup as create, returning the variant that also tracks sort order and spacing.
     */
    public static ISmartList createSmart(Class cls, int capacity) {
        FifoBufferCreator fifoBufferCreator = (FifoBufferCreator) factories.get(cls);
        if (fifoBufferCreator != null) {
            return fifoBufferCreator.createSmartList(capacity);
        }
        throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory", cls.getSimpleName()));
    }

}
