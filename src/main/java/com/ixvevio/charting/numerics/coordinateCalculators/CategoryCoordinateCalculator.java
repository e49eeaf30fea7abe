package com.ixvevio.charting.numerics.coordinateCalculators;

import com.ixvevio.charting.visuals.axes.AxisParams;

/**
 * Linear calculator over point indices, used by category axes.
 */
class CategoryCoordinateCalculator extends LinearCoordinateCalculator {
    CategoryCoordinateCalculator(AxisParams params, double min, double max) {
        super(params, min, max);
    }

    @Override
    public final boolean isCategoryAxisCalculator() {
        return true;
    }
}
