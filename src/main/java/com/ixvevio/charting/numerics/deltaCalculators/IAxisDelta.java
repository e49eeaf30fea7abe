/*
 * Exposes an axis's major and minor tick steps as Comparables.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

import androidx.annotation.NonNull;

public interface IAxisDelta {
    @NonNull
    Comparable getMajorDelta();

    @NonNull
    Comparable getMinorDelta();
}
