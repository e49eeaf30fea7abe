/*
 * Contract for a mutable min/max pair of Comparable values carrying its own IMath, with conversion
 * to and from doubles, union, clipping, proportional growth, cloning and observers told of bound
 * changes.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.IMath;

public interface IRange<T extends Comparable<T>> extends Cloneable {
    T getMin();
    void setMin(T min);

    T getMax();
    void setMax(T max);

    T getDiff();
    boolean getIsDefined();
    boolean getIsZero();

    double getMinAsDouble();
    double getMaxAsDouble();

    boolean getIsMinMaxValid();

    void set(IRange<T> range);
    void setMinMax(T min, T max);
    void setMinMaxDouble(double min, double max);
    /**
     * In RangeBase the forced form notifies observers even when the bounds are unchanged.
     */
    void setMinMaxDoubleForced(double min, double max);
    void setMinMaxWithLimit(double min, double max, IRange limit);

    void union(IRange<T> range);
    void union(T min, T max);

    void growBy(double minGrowth, double maxGrowth);
    void clipTo(IRange<T> range);
    void clipTo(IRange<T> range, RangeClipMode mode);

    IRange<T> clone();

    IMath<T> getMath();

    void addRangeChangeObserver(IRangeChangeObserver observer);
    void removeRangeChangeObserver(IRangeChangeObserver observer);
}
