/*
 * Argument checks that throw when they fail. Boolean and null checks raise
 * IllegalArgumentException, while type and real-number checks raise UnsupportedOperationException;
 * as is the cast that does not throw and yields null instead.
 */
package com.ixvevio.core.utility;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("all")
public class Guard {
    public static void isTrue(boolean value, String message) {
        if (!value) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void notNull(Object instance, String message) {
        if (instance == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static <T> T instanceOf(Object instance, Class<T> cls) {
        return Guard.instanceOf(instance, cls, "Expected instance of %s");
    }

    /**
     * formatMessage receives the class's simple name as its only argument; a null instance fails
     * isInstance and therefore throws here too.
     */
    public static <T> T instanceOf(Object instance, Class<T> cls, String formatMessage) {
        if (!cls.isInstance(instance)) {
            String message = String.format(formatMessage, cls.getSimpleName());
            throw new UnsupportedOperationException(message);
        }
        return cls.cast(instance);
    }

    /**
     * Checks null first only to give a distinct message; instanceOf alone would also reject null.
     */
    @NonNull
    public static <T> T instanceOfAndNotNull(Object instance, Class<T> cls) {
        if (instance == null) {
            throw new UnsupportedOperationException(String.format("Expected non null instance of %s", cls.getSimpleName()));
        }

        return Guard.instanceOf(instance, cls);
    }

    /**
     * Returns null both for a null instance and for an instance of another type.
     */
    @Nullable
    public static <T> T as(Object instance, Class<T> cls) {
        if (cls.isInstance(instance)) {
            return cls.cast(instance);
        }

        return null;
    }

    public static void argumentIsRealNumber(double value) {
        if (!DoubleUtil.isRealNumber(value)) {
            throw new UnsupportedOperationException(String.format("Value %s is not a real number", Double.toString(value)));
        }
    }

    public static void argumentIsNotNan(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Value is Double.NaN");
        }
    }
}
