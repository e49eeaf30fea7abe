package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.IMath;

/**
 * A mutable min/max pair of Comparable values whose implementations notify observers on change.
 */
public interface IRange extends Cloneable {
    Comparable getMin();
    void setMin(Comparable min);

    Comparable getMax();
    void setMax(Comparable max);

    Comparable getDiff();
    boolean getIsDefined();
    boolean getIsZero();

    double getMinAsDouble();
    double getMaxAsDouble();

    boolean getIsMinMaxValid();

    void set(IRange range);
    void setMinMax(Comparable min, Comparable max);
    void setMinMaxDouble(double min, double max);
    /**
     * The forced variant sets and notifies even when the values are unchanged.
     */
    void setMinMaxDoubleForced(double min, double max);
    void setMinMaxWithLimit(double min, double max, IRange limit);

    void union(IRange range);
    void union(Comparable min, Comparable max);

    /**
     * Growth values are fractions of the current span, taken off min and added to max.
     */
    void growBy(double minGrowth, double maxGrowth);
    void clipTo(IRange range);
    void clipTo(IRange range, RangeClipMode mode);

    IRange clone();

    IMath getMath();

    void addRangeChangeObserver(IRangeChangeObserver observer);
    void removeRangeChangeObserver(IRangeChangeObserver observer);
}
