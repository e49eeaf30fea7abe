/*
 * Builds default ranges from a value class. Double, Float, Integer, Short, Long, Byte and Date
 * each map to one anonymous Factory whose create returns a new range with that type's default
 * bounds. The map is filled once when the class loads; newRange looks up the exact class and
 * returns null for anything unmapped, and its three-argument form then applies the given bounds
 * through setMinMax, so bounds equal to the defaults cause no change event.
 */
package com.ixvevio.data.model;

import com.ixvevio.core.common.Factory;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RangeFactory {
    /**
     * Each create call returns a new DoubleRange starting at 0..0 through createRange.
     */
    public static final Factory DOUBLE_RANGE_FACTORY = new Factory() {
        @Override
        public Object create() {
            return createRange();
        }

        public IRange createRange() {
            return new DoubleRange();
        }
    };

    public static final Factory FLOAT_RANGE_FACTORY = new Factory() {
        @Override
        public Object create() {
            return createRange();
        }

        public IRange createRange() {
            return new FloatRange();
        }
    };

    public static final Factory INTEGER_RANGE_FACTORY = new Factory() {
        @Override
        public Object create() {
            return createRange();
        }

        public IRange createRange() {
            return new IntegerRange();
        }
    };

    public static final Factory SHORT_RANGE_FACTORY = new Factory() {
        @Override
        public Object create() {
            return createRange();
        }

        public IRange createRange() {
            return new ShortRange();
        }
    };

    public static final Factory LONG_RANGE_FACTORY = new Factory() {
        @Override
        public Object create() {
            return createRange();
        }

        public IRange createRange() {
            return new LongRange();
        }
    };

    public static final Factory BYTE_RANGE_FACTORY = new Factory() {
        @Override
        public Object create() {
            return createRange();
        }

        public IRange createRange() {
            return new ByteRange();
        }
    };

    /**
     * Date ranges start with both bounds at DateUtil.DATE_MAX_VALUE rather than at zero.
     */
    public static final Factory DATE_RANGE_FACTORY = new Factory() {
        @Override
        public Object create() {
            return createRange();
        }

        public IRange createRange() {
            return new DateRange();
        }
    };

    /**
     * Keyed by exact Class objects, so subclasses and primitive classes such as double.class find
     * no factory; Integer maps to IntegerRange, not IndexRange.
     */
    private static final Map factoriesByType = new HashMap();

    static {
        factoriesByType.put(Double.class, DOUBLE_RANGE_FACTORY);
        factoriesByType.put(Float.class, FLOAT_RANGE_FACTORY);
        factoriesByType.put(Integer.class, INTEGER_RANGE_FACTORY);
        factoriesByType.put(Short.class, SHORT_RANGE_FACTORY);
        factoriesByType.put(Long.class, LONG_RANGE_FACTORY);
        factoriesByType.put(Byte.class, BYTE_RANGE_FACTORY);
        factoriesByType.put(Date.class, DATE_RANGE_FACTORY);
    }

    /**
     * Delegates to the range's own clone; for the ranges here the copy keeps concrete type and
     * bounds but starts without observers.
     */
    public static IRange clone(IRange sourceRange) {
        return sourceRange.clone();
    }

    public static IRange newRange(Class clazz) {
        final Factory factory = (Factory)factoriesByType.get(clazz);

        // An unmapped class yields null instead of throwing, so callers must check the result.
        return factory != null ? (IRange)factory.create() : null;
    }

    public static IRange newRange(Class clazz, Comparable min, Comparable max) {
        final Factory factory = (Factory)factoriesByType.get(clazz);

        if (factory != null) {
            IRange range = (IRange)factory.create();
            // The bounds go through a raw IRange, so their types are not checked against the
            // range's value type here.
            range.setMinMax(min, max);
            return range;
        }
        return null;
    }
}
