package com.ixvevio.core.utility;

public final class NumberUtil {
    /**
     * Clamps value into [min, max].
     */
    public static int constrain(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static double constrain(double value, double min, double max) {
        return value < min ? min : (value > max ? max : value);
    }

    /**
     * True for the boxed whole-number types Byte, Short, Integer and Long.
     */
    public static boolean isIntegerType(Class type) {
        return type == Byte.class || type == Short.class || type == Integer.class || type == Long.class;
    }
}
