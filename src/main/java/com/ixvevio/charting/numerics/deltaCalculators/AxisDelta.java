/*
 * Holds a minor and a major tick step as Comparable values, with value equality over both steps.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

import androidx.annotation.NonNull;

public class AxisDelta implements IAxisDelta {
    private Comparable minorDelta;
    private Comparable majorDelta;

    public AxisDelta(@NonNull Comparable minorDelta, @NonNull Comparable majorDelta) {
        this.minorDelta = minorDelta;
        this.majorDelta = majorDelta;
    }

    @Override
    @NonNull
    public final Comparable getMajorDelta() {
        return this.majorDelta;
    }

    @Override
    @NonNull
    public final Comparable getMinorDelta() {
        return this.minorDelta;
    }

    /**
     * Both steps change together here. Because equals and hashCode read them, an instance that is
     * already in a hashed collection must not be changed.
     */
    public final void setMinorMajorDelta(@NonNull Comparable minorDelta, @NonNull Comparable majorDelta) {
        this.minorDelta = minorDelta;
        this.majorDelta = majorDelta;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass is never equal to a plain AxisDelta,
        // which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        final AxisDelta axisDelta = (AxisDelta) o;
        return minorDelta.equals(axisDelta.minorDelta)
                && majorDelta.equals(axisDelta.majorDelta);
    }

    @Override
    public int hashCode() {
        // Combines both hashes as 31 * minorHash + majorHash, matching the two fields that equals
        // compares.
        int result = minorDelta.hashCode();
        result = 31 * result + majorDelta.hashCode();
        return result;
    }
}
