package com.ixvevio.charting.numerics.coordinateCalculators;

import com.ixvevio.data.model.IRange;

/**
 * Maps between data values and pixel coordinates along one axis.
 */
public interface ICoordinateCalculator {
    double getMinAsDouble();

    double getMaxAsDouble();

    float getCoordinate(final double dataValue);

    double getDataValue(final float viewportCoordinate);

    /**
     * Writes a coordinate for each of the first count values in src into dst.
     */
    void getCoordinates(final double[] src, final float[] dst, final int count);

    void translateBy(final IRange range, final float pixelDelta);

    int getViewportDimension();

    boolean hasFlippedCoordinates();

    boolean isHorizontalAxisCalculator();

    boolean isCategoryAxisCalculator();

    int getCoordinatesOffset();
}
