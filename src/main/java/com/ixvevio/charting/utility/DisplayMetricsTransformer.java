/*
 * Converts physical and density-relative sizes into whole device pixels, using the display metrics
 * read from the context's resources at construction. Each public method picks a TypedValue unit
 * and passes it, with the value, to one shared helper that does the scaling and rounding.
 */
package com.ixvevio.charting.utility;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DisplayMetricsTransformer implements IDisplayMetricsTransformer {

    private final DisplayMetrics displayMetrics;

    public DisplayMetricsTransformer(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    @Override
    public int transformFromDeviceIndependentPixels(float value) {
        return transformFromDimension(TypedValue.COMPLEX_UNIT_DIP, value);
    }

    public int transformFromScaledPixels(float value) {
        return transformFromDimension(TypedValue.COMPLEX_UNIT_SP, value);
    }

    public int transformFromPoints(float value) {
        return transformFromDimension(TypedValue.COMPLEX_UNIT_PT, value);
    }

    public int transformFromInches(float value) {
        return transformFromDimension(TypedValue.COMPLEX_UNIT_IN, value);
    }

    public int transformFromMillimeters(float value) {
        return transformFromDimension(TypedValue.COMPLEX_UNIT_MM, value);
    }

    private int transformFromDimension(int complexUnit, float value) {
        // Rounds to the nearest whole pixel. For example, at density 2.0, 1.3 dip scales to 2.6
        // and rounds to 3.
        return Math.round(TypedValue.applyDimension(complexUnit, value, displayMetrics));
    }
}
