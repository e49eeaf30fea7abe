/*
 * Picks a buffer creator by element class and holds the ring-index arithmetic the buffers use for
 * reads, writes and parcel restore. The map is filled once in the static block with seven types
 * and is only read afterwards.
 */
package com.ixvevio.data.model;

import java.util.Date;
import java.util.HashMap;

public final class FifoBufferFactory {

    /**
     * A head of -1 means the oldest value sits at slot 0; otherwise the oldest value is just after
     * head. Example: count 5, head 1, logical 0 gives slot 2, and logical 4 gives 6 % 5 = 1.
     */
    static int toPhysicalIndex(int logicalIndex, int count, int head) {
        if (head == -1) {
            // linearised
            return logicalIndex;
        } else {
            return (head + 1 + logicalIndex) % count;
        }
    }

    private static final HashMap creators = new HashMap();

    static {
        creators.put(Double.class, new DoubleFifoBufferCreator());
        creators.put(Float.class, new FloatFifoBufferCreator());
        creators.put(Long.class, new LongFifoBufferCreator());
        creators.put(Integer.class, new IntFifoBufferCreator());
        creators.put(Short.class, new ShortFifoBufferCreator());
        creators.put(Byte.class, new ByteFifoBufferCreator());
        creators.put(Date.class, new DateFifoBufferCreator());
    }

    /**
     * Lookup needs the exact class key, so a subclass of a listed type finds nothing and gets the
     * exception naming its simple name.
     */
    @SuppressWarnings("unchecked")
    public static ISciList create(Class<? extends Comparable> type, int capacity) {
        FifoBufferCreator creator = (FifoBufferCreator) creators.get(type);
        if (creator == null) {
            throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory", type.getSimpleName()));
        }

        return creator.createList(capacity);
    }

    /**
     * Same lookup as create, but it returns the searchable variant.
     */
    @SuppressWarnings("unchecked")
    public static ISmartList createSmart(Class<? extends Comparable> type, int capacity) {
        FifoBufferCreator creator = (FifoBufferCreator) creators.get(type);
        if (creator == null) {
            throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory", type.getSimpleName()));
        }

        return creator.createSmartList(capacity);
    }
}
