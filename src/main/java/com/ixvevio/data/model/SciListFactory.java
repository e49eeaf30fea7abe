package com.ixvevio.data.model;

import java.util.Date;
import java.util.HashMap;

public final class SciListFactory {

    /**
     * Keyed by exact boxed class, so double.class or a Date subclass is not found. Entries are
     * added only in the static block.
     */
    private static final HashMap factories = new HashMap();

    static {
        factories.put(Double.class, new SciListFactory$1());
        factories.put(Float.class, new SciListFactory$2());
        factories.put(Long.class, new SciListFactory$3());
        factories.put(Integer.class, new SciListFactory$4());
        factories.put(Short.class, new SciListFactory$5());
        factories.put(Byte.class, new SciListFactory$6());
        factories.put(Date.class, new SciListFactory$7());
    }

    /**
     * An unregistered cls throws UnsupportedOperationException. A null cls fails in getSimpleName
     * with a NullPointerException.
     */
    public static ISciList create(Class cls, int i) {
        FifoBufferCreator fifoBufferCreator = (FifoBufferCreator) factories.get(cls);
        if (fifoBufferCreator != null) {
            return fifoBufferCreator.createList(i);
        }
        throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory", new Object[] { cls.getSimpleName() }));
    }

    /**
     * Same lookup as create, but returns the list that tracks sorting and spacing.
     */
    public static ISmartList createSmart(Class cls, int i) {
        FifoBufferCreator fifoBufferCreator = (FifoBufferCreator) factories.get(cls);
        if (fifoBufferCreator != null) {
            return fifoBufferCreator.createSmartList(i);
        }
        throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory", new Object[] { cls.getSimpleName() }));
    }

}
