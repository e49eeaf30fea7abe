package com.ixvevio.data.numerics.math;

/**
 * Arithmetic on the boxed values of one type, so ranges and data series can compute without
 * knowing that type.
 */
public interface IMath<T> {
    T getMinValue();

    T getMaxValue();

    T getZeroValue();

    T fromDouble(double value);

    double toDouble(T value);

    int compare(T a, T b);

    T min(T a, T b);

    T max(T a, T b);

    T add(T a, T b);

    T substract(T a, T b);

    T mult(T a, int b);

    /**
     * The value plus one unit of the type (one millisecond for dates).
     */
    T inc(T value);
}
