/*
 * Supplies one stateless IMath implementation per boxed numeric type and for Date, each held in a
 * public constant and also registered by class in a static map that create looks up. Callers can
 * use a constant directly or pick one from a value's class. Results are converted back to the
 * boxed type by Java casts. Float and double use the negated MAX_VALUE as their lowest value
 * because their MIN_VALUE is the smallest positive number. Date arithmetic works on epoch
 * milliseconds and returns new Date objects.
 */
package com.ixvevio.data.numerics.math;

import com.ixvevio.core.utility.DateUtil;

import java.util.Date;
import java.util.HashMap;

/**
 * One IMath per supported value type. Sums and products are narrowed back to the type, so byte,
 * short, int and long values wrap on overflow.
 */
public final class GenericMathFactory {
    public static final IMath<Byte> BYTE_MATH = new IMath<Byte>() {
        public Byte getMinValue() { return Byte.MIN_VALUE; }
        public Byte getMaxValue() { return Byte.MAX_VALUE; }
        public Byte getZeroValue() { return (byte) 0; }
        // The double is first truncated toward zero to an int and then wrapped to a byte, so 300.7
        // becomes 300 and then 44, and -1.5 becomes -1.
        public Byte fromDouble(double value) { return (byte) value; }
        public double toDouble(Byte value) { return value; }
        public int compare(Byte a, Byte b) { return Byte.compare(a, b); }
        // When both values are equal, the first argument is returned.
        public Byte min(Byte a, Byte b) { return a <= b ? a : b; }
        public Byte max(Byte a, Byte b) { return a >= b ? a : b; }
        // Both operands are promoted to int before the cast back, so 100 + 100 gives 200, which
        // wraps to -56.
        public Byte add(Byte a, Byte b) { return (byte) (a + b); }
        public Byte substract(Byte a, Byte b) { return (byte) (a - b); }
        // The factor is always an int, whatever the value type.
        public Byte mult(Byte a, int b) { return (byte) (a * b); }
        public Byte inc(Byte value) { return (byte) (value + 1); }
    };

    public static final IMath<Short> SHORT_MATH = new IMath<Short>() {
        public Short getMinValue() { return Short.MIN_VALUE; }
        public Short getMaxValue() { return Short.MAX_VALUE; }
        public Short getZeroValue() { return (short) 0; }
        // The same two-step narrowing as for bytes applies: truncate to int, then wrap to the
        // short range.
        public Short fromDouble(double value) { return (short) value; }
        public double toDouble(Short value) { return value; }
        public int compare(Short a, Short b) { return Short.compare(a, b); }
        public Short min(Short a, Short b) { return a <= b ? a : b; }
        public Short max(Short a, Short b) { return a >= b ? a : b; }
        public Short add(Short a, Short b) { return (short) (a + b); }
        public Short substract(Short a, Short b) { return (short) (a - b); }
        public Short mult(Short a, int b) { return (short) (a * b); }
        public Short inc(Short value) { return (short) (value + 1); }
    };

    public static final IMath<Integer> INTEGER_MATH = new IMath<Integer>() {
        public Integer getMinValue() { return Integer.MIN_VALUE; }
        public Integer getMaxValue() { return Integer.MAX_VALUE; }
        public Integer getZeroValue() { return 0; }
        // Java saturates this cast, so 3e9 gives Integer.MAX_VALUE and NaN gives 0.
        public Integer fromDouble(double value) { return (int) value; }
        public double toDouble(Integer value) { return value; }
        public int compare(Integer a, Integer b) { return Integer.compare(a, b); }
        public Integer min(Integer a, Integer b) { return Math.min(a, b); }
        public Integer max(Integer a, Integer b) { return Math.max(a, b); }
        // Overflow wraps silently, so MAX_VALUE + 1 gives MIN_VALUE.
        public Integer add(Integer a, Integer b) { return a + b; }
        public Integer substract(Integer a, Integer b) { return a - b; }
        public Integer mult(Integer a, int b) { return a * b; }
        public Integer inc(Integer value) { return value + 1; }
    };

    public static final IMath<Long> LONG_MATH = new IMath<Long>() {
        public Long getMinValue() { return Long.MIN_VALUE; }
        public Long getMaxValue() { return Long.MAX_VALUE; }
        public Long getZeroValue() { return 0L; }
        // Values outside the long range saturate to its ends, and NaN gives 0.
        public Long fromDouble(double value) { return (long) value; }
        // Longs with a magnitude above 2^53 lose precision in the double.
        public double toDouble(Long value) { return value; }
        public int compare(Long a, Long b) { return Long.compare(a, b); }
        public Long min(Long a, Long b) { return Math.min(a, b); }
        public Long max(Long a, Long b) { return Math.max(a, b); }
        public Long add(Long a, Long b) { return a + b; }
        public Long substract(Long a, Long b) { return a - b; }
        public Long mult(Long a, int b) { return a * b; }
        public Long inc(Long value) { return value + 1; }
    };

    public static final IMath<Float> FLOAT_MATH = new IMath<Float>() {
        // Float.MIN_VALUE is the smallest positive float, so the lowest value is taken as the
        // negative of the largest.
        public Float getMinValue() { return -Float.MAX_VALUE; }
        public Float getMaxValue() { return Float.MAX_VALUE; }
        public Float getZeroValue() { return 0f; }
        public Float fromDouble(double value) { return (float) value; }
        public double toDouble(Float value) { return value; }
        // Float.compare places NaN above every value and -0f below 0f, which differs from the <
        // operator.
        public int compare(Float a, Float b) { return Float.compare(a, b); }
        // Math.min returns NaN when either argument is NaN.
        public Float min(Float a, Float b) { return Math.min(a, b); }
        public Float max(Float a, Float b) { return Math.max(a, b); }
        public Float add(Float a, Float b) { return a + b; }
        public Float substract(Float a, Float b) { return a - b; }
        public Float mult(Float a, int b) { return a * b; }
        public Float inc(Float value) { return value + 1; }
    };

    public static final IMath<Double> DOUBLE_MATH = new IMath<Double>() {
        // As with float, Double.MIN_VALUE is positive, so the negated maximum serves as the lowest
        // value.
        public Double getMinValue() { return -Double.MAX_VALUE; }
        public Double getMaxValue() { return Double.MAX_VALUE; }
        public Double getZeroValue() { return 0d; }
        // No conversion is needed, because the value type is already double.
        public Double fromDouble(double value) { return value; }
        public double toDouble(Double value) { return value; }
        public int compare(Double a, Double b) { return Double.compare(a, b); }
        public Double min(Double a, Double b) { return Math.min(a, b); }
        public Double max(Double a, Double b) { return Math.max(a, b); }
        public Double add(Double a, Double b) { return a + b; }
        public Double substract(Double a, Double b) { return a - b; }
        public Double mult(Double a, int b) { return a * b; }
        public Double inc(Double value) { return value + 1; }
    };

    /**
     * Dates are computed on their millisecond time; a difference is a Date holding the span.
     */
    public static final IMath<Date> DATE_MATH = new IMath<Date>() {
        // The bounds come from DateUtil rather than from long limits.
        public Date getMinValue() { return DateUtil.DATE_MIN_VALUE; }
        public Date getMaxValue() { return DateUtil.DATE_MAX_VALUE; }
        // Zero is the epoch instant, which also serves as an empty span.
        public Date getZeroValue() { return new Date(0L); }
        // Fractional milliseconds are truncated toward zero.
        public Date fromDouble(double value) { return new Date((long) value); }
        public double toDouble(Date value) { return value.getTime(); }
        public int compare(Date a, Date b) { return a.compareTo(b); }
        // Equal dates return the first argument, matching the numeric min implementations.
        public Date min(Date a, Date b) { return a.compareTo(b) <= 0 ? a : b; }
        public Date max(Date a, Date b) { return a.compareTo(b) >= 0 ? a : b; }
        // The result is a new Date, so the caller's mutable Date objects stay unchanged; adding a
        // span of 1000 to a date moves it one second later.
        public Date add(Date a, Date b) { return new Date(a.getTime() + b.getTime()); }
        public Date substract(Date a, Date b) { return new Date(a.getTime() - b.getTime()); }
        // The millisecond count is multiplied, so this scales a span rather than a point in time.
        public Date mult(Date a, int b) { return new Date(a.getTime() * b); }
        public Date inc(Date value) { return new Date(value.getTime() + 1L); }
    };

    /**
     * The lookup is by exact class, so a subclass of Date or of a number type finds no entry.
     */
    private static final HashMap maths = new HashMap();

    static {
        maths.put(Byte.class, BYTE_MATH);
        maths.put(Short.class, SHORT_MATH);
        maths.put(Integer.class, INTEGER_MATH);
        maths.put(Long.class, LONG_MATH);
        maths.put(Float.class, FLOAT_MATH);
        maths.put(Double.class, DOUBLE_MATH);
        maths.put(Date.class, DATE_MATH);
    }

    /**
     * The private constructor prevents instances; everything is reached statically.
     */
    private GenericMathFactory() {
    }

    /**
     * An unsupported type gives null.
     */
    public static IMath create(Class type) {
        // The cast is unchecked; the caller must match the IMath's type parameter to the values it
        // passes.
        return (IMath) maths.get(type);
    }
}
