/*
 * Keeps a mutable min/max pair with an IMath for arithmetic and a list of IRangeChangeObserver
 * callbacks. Every bound change goes through setMin, setMax or setMinMaxForced, which store the
 * new values and then pass old and new bounds to notifyRangeChanged. The setters skip unchanged
 * values by Objects.equals, and set, union, clipTo and the double-based setters all funnel into
 * setMinMax or setMinMaxForced. Subclasses supply growBy, clone, the double conversions and the
 * value type.
 */
package com.ixvevio.data.model;

import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.numerics.math.IMath;

import java.util.ArrayList;
import java.util.Objects;

@SuppressWarnings("unchecked")
public abstract class RangeBase<T extends Comparable<T>> implements IRange<T> {
    /**
     * Supplies the span subtraction, the zero value compared in getIsZero and the conversion used
     * by the double-based setters.
     */
    protected final IMath<T> math;
    private T min;
    private T max;

    /**
     * Additions, removals and notification all lock this range's monitor; add skips an observer
     * already present, so each gets one callback per change.
     */
    private final ArrayList observers = new ArrayList();

    /**
     * Bounds are stored as given, without ordering or null checks, and no observers are notified.
     */
    protected RangeBase(T min, T max, IMath<T> math) {
        this.max = max;
        this.min = min;
        this.math = math;
    }

    /**
     * Copies only the bounds; the new range starts with no observers and uses the supplied math.
     */
    protected RangeBase(RangeBase<T> range, IMath<T> math) {
        this(range.min, range.max, math);
    }

    @Override
    public final IMath<T> getMath() { return math; }

    @Override
    public final T getMax() { return max; }
    @Override
    public final void setMax(T value) {
        // Objects.equals also treats null to null as unchanged, so no event fires when nothing
        // changes.
        if (Objects.equals(max, value)) {
            return;
        }

        final Comparable oldMax = this.max;
        this.max = value;
        notifyRangeChanged(min, oldMax, min, this.max, 1);
    }

    @Override
    public final T getMin() { return min; }
    @Override
    public final void setMin(T value) {
        if (Objects.equals(min, value)) {
            return;
        }

        final Comparable oldMin = this.min;
        this.min = value;
        notifyRangeChanged(oldMin, max, this.min, max, 2);
    }

    @Override
    public T getDiff() { return math.substract(max, min); }

    @Override
    @SuppressWarnings("unchecked")
    public final void setMinMax(T min, T max) {
        // Returns only when both bounds already match; if either differs, both are written and a
        // single event with code 0 fires.
        if (Objects.equals(this.min, min) && Objects.equals(this.max, max)) {
            return;
        }
        setMinMaxForced(min, max);
    }

    /**
     * Unlike setMinMax this always notifies, even when the new bounds equal the old ones.
     */
    public final void setMinMaxForced(T min, T max) {
        final Comparable oldMin = this.min;
        final Comparable oldMax = this.max;
        this.min = min;
        this.max = max;
        notifyRangeChanged(oldMin, oldMax, this.min, this.max, 0);
    }

    @Override
    public final void set(IRange<T> range){
        setMinMax(range.getMin(), range.getMax());
    }

    @Override
    public final void setMinMaxWithLimit(double min, double max, IRange limit) {
        // Keeps the requested bounds inside limit: asking for 5..50 with a limit of 0..40 requests
        // 5..40.
        setMinMaxDouble(Math.max(min, limit.getMinAsDouble()), Math.min(max, limit.getMaxAsDouble()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void setMinMaxDouble(double min, double max) {
        // Each double passes through math.fromDouble, so the stored values follow that conversion
        // for the range's type.
        setMinMax(math.fromDouble(min), math.fromDouble(max));
    }

    @Override
    public final void setMinMaxDoubleForced(double min, double max) {
        setMinMaxForced(math.fromDouble(min), math.fromDouble(max));
    }

    @Override
    public boolean getIsDefined() {
        return ComparableUtil.isDefined(min) && ComparableUtil.isDefined(max);
    }

    /**
     * Compares the span with math's zero value; DoubleRange and FloatRange override this with a
     * tolerance.
     */
    @Override
    public boolean getIsZero() { return getDiff().compareTo(math.getZeroValue()) == 0; }

    @Override
    public final boolean getIsMinMaxValid() {
        // Requires a non-null min, since compareTo is called on it directly.
        return min.compareTo(max) <= 0;
    }

    public final boolean isValueWithinRange(T value) {
        // Inclusive at both ends: for 1..5, both 1 and 5 count as inside.
        return min.compareTo(value) <= 0 && max.compareTo(value) >= 0;
    }

    @Override
    public final void union(IRange<T> range){
        union(range.getMin(), range.getMax());
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void union(T min, T max){
        // Widens to cover both: 2..6 united with 4..9 becomes 2..9, through one setMinMax call.
        setMinMax(
                ComparableUtil.min(this.min, min),
                ComparableUtil.max(this.max, max)
        );
    }

    @Override
    public final void clipTo(IRange<T> range){
        // Same as clipping with both clip bounds.
        clipRange(range.getMin(), range.getMax());
    }

    @Override
    public final void clipTo(IRange<T> clipRange, RangeClipMode clipRangeMinMax) {
        Comparable clipMin, clipMax;
        // Min keeps the current max as the upper clip bound, so only the lower side is clipped;
        // Max does the reverse; MinMax and any other mode use both clip bounds.
        switch (clipRangeMinMax) {
            case Min:
                clipMin = clipRange.getMin();
                clipMax = max;
                break;
            case Max:
                clipMin = min;
                clipMax = clipRange.getMax();
                break;
            case MinMax:
            default:
                clipMin = clipRange.getMin();
                clipMax = clipRange.getMax();
                break;
        }
        clipRange(clipMin, clipMax);
    }

    @SuppressWarnings("unchecked")
    private void clipRange(Comparable clipRangeMin, Comparable clipRangeMax) {
        Comparable min = ComparableUtil.min(this.max, clipRangeMax);
        Comparable max = ComparableUtil.max(this.min, clipRangeMin);

        if (max.compareTo(clipRangeMax) > 0) {
            max = clipRangeMin;
        }

        if (min.compareTo(this.min) < 0) {
            min = clipRangeMax;
        }

        if (max.compareTo(min) <= 0) {
            clipRangeMax = min;
            clipRangeMin = max;
        }
        setMinMax((T) clipRangeMin, (T) clipRangeMax);
    }

    @Override
    public abstract void growBy(double minGrowth, double maxGrowth);

    @Override
    public abstract IRange<T> clone();

    @Override
    public abstract double getMinAsDouble();

    @Override
    public abstract double getMaxAsDouble();

    public abstract Class getValueType();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final RangeBase range = (RangeBase) o;
        // Equality needs the same concrete class and equal bounds; math and observers are ignored,
        // and hashCode uses the same two bounds.
        return max.equals(range.max) && min.equals(range.min);
    }

    @Override
    public int hashCode() {
        int result = max.hashCode();
        result = 31 * result + min.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return String.format("%s (Min = %s, Max = %s)", this.getClass().toString(), min.toString(), max.toString());
    }

    @Override
    public final void addRangeChangeObserver(IRangeChangeObserver observer) {
        // Rejects a null observer through Guard.notNull before taking the lock.
        Guard.notNull(observer, "observer");
        synchronized (this) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    // rangeChanged is 0 when min and max were set together, 1 for max only, 2 for min only
    private synchronized void notifyRangeChanged(Comparable oldMin, Comparable oldMax, Comparable newMin, Comparable newMax, int rangeChanged) {
        // Callbacks run over a copy of the list while this range's monitor is held.
        final ArrayList snapshot = new ArrayList(observers);
        // Observers run in registration order; a callback that adds or removes observers changes
        // the list, not the snapshot being walked.
        for (int i = 0, length = snapshot.size(); i < length; i++) {
            ((IRangeChangeObserver)snapshot.get(i)).onRangeChanged(oldMin, oldMax, newMin, newMax, rangeChanged);
        }
    }

    @Override
    public final synchronized void removeRangeChangeObserver(IRangeChangeObserver observer) {
        // Removing an observer that is not registered leaves the list unchanged.
        observers.remove(observer);
    }

}
