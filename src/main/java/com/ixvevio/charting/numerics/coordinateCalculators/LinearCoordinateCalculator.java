package com.ixvevio.charting.numerics.coordinateCalculators;

import com.ixvevio.charting.visuals.axes.AxisParams;
import com.ixvevio.data.model.IRange;

/**
 * Maps the visible range linearly onto the axis's pixels, shifted by the axis offset. X axes grow
 * to the right (or downward) and Y axes grow upward (or to the left); flipping reverses either.
 */
class LinearCoordinateCalculator implements ICoordinateCalculator {
    private final double min;
    private final double max;
    private final int viewportDimension;
    private final int offset;
    private final boolean flipCoordinates;
    private final boolean isHorizontalAxis;

    /**
     * True when coordinates fall as values rise: a Y axis that is not flipped, or a flipped X
     * axis.
     */
    private final boolean descending;

    LinearCoordinateCalculator(AxisParams params, double min, double max) {
        this.min = min;
        this.max = max;
        this.viewportDimension = params.viewportDimension;
        this.offset = params.offset;
        this.flipCoordinates = params.flipCoordinates;
        this.isHorizontalAxis = params.isHorizontalAxis;
        this.descending = params.isXAxis == flipCoordinates;
    }

    /**
     * The scale the visible range is mapped on; the identity here.
     */
    protected double transform(double value) {
        return value;
    }

    protected double inverseTransform(double value) {
        return value;
    }

    @Override
    public final double getMinAsDouble() {
        return min;
    }

    @Override
    public final double getMaxAsDouble() {
        return max;
    }

    @Override
    public final float getCoordinate(double dataValue) {
        final double tMin = transform(min);
        double fraction = (transform(dataValue) - tMin) / (transform(max) - tMin);
        if (descending) {
            fraction = 1d - fraction;
        }
        return (float) (offset + fraction * viewportDimension);
    }

    @Override
    public final double getDataValue(float viewportCoordinate) {
        double fraction = (viewportCoordinate - offset) / (double) viewportDimension;
        if (descending) {
            fraction = 1d - fraction;
        }
        final double tMin = transform(min);
        return inverseTransform(tMin + fraction * (transform(max) - tMin));
    }

    @Override
    public final void getCoordinates(double[] src, float[] dst, int count) {
        for (int i = 0; i < count; i++) {
            dst[i] = getCoordinate(src[i]);
        }
    }

    /**
     * Moves both ends of range by pixelDelta pixels along the axis.
     */
    @Override
    public final void translateBy(IRange range, float pixelDelta) {
        final double newMin = getDataValue(getCoordinate(range.getMinAsDouble()) + pixelDelta);
        final double newMax = getDataValue(getCoordinate(range.getMaxAsDouble()) + pixelDelta);
        range.setMinMaxDouble(Math.min(newMin, newMax), Math.max(newMin, newMax));
    }

    @Override
    public final int getViewportDimension() {
        return viewportDimension;
    }

    @Override
    public final boolean hasFlippedCoordinates() {
        return flipCoordinates;
    }

    @Override
    public final boolean isHorizontalAxisCalculator() {
        return isHorizontalAxis;
    }

    @Override
    public boolean isCategoryAxisCalculator() {
        return false;
    }

    @Override
    public final int getCoordinatesOffset() {
        return offset;
    }
}
