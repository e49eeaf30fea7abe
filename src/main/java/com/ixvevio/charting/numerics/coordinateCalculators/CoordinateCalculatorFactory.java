package com.ixvevio.charting.numerics.coordinateCalculators;

import com.ixvevio.charting.visuals.axes.AxisParams;

/**
 * Builds the coordinate calculator of an axis from its params and visible range bounds.
 */
public final class CoordinateCalculatorFactory {
    public static ICoordinateCalculator create(AxisParams params, double min, double max) {
        return new LinearCoordinateCalculator(params, min, max);
    }

    public static ICoordinateCalculator createCategoryCalculator(AxisParams params, double min, double max) {
        return new CategoryCoordinateCalculator(params, min, max);
    }

    public static ICoordinateCalculator createLogarithmicCalculator(AxisParams params, double min, double max, double logarithmicBase) {
        return new LogarithmicCoordinateCalculator(params, min, max, logarithmicBase);
    }
}
