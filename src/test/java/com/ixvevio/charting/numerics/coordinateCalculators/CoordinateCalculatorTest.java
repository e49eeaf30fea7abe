/*
 * Checks calculators from CoordinateCalculatorFactory that map data values to pixel coordinates
 * and back. They are built from AxisParams that params sets up for orientation, flipping, viewport
 * size and offset. Each case pairs a data value with the pixel expected for a 0..100 linear range
 * or a 1..1000 logarithmic range.
 */
package com.ixvevio.charting.numerics.coordinateCalculators;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvevio.charting.visuals.axes.AxisParams;

import org.junit.Test;

public class CoordinateCalculatorTest {
    /**
     * isXAxis follows isHorizontalAxis, as on an unrotated chart; rotated cases set isXAxis by
     * hand afterwards.
     */
    private static AxisParams params(boolean horizontal, boolean flip, int dimension, int offset) {
        final AxisParams params = new AxisParams();
        params.isHorizontalAxis = horizontal;
        params.isXAxis = horizontal;
        params.flipCoordinates = flip;
        params.viewportDimension = dimension;
        params.offset = offset;
        return params;
    }

    @Test
    public void linearCalculatorsGrowRightAndUpFlipAndShiftByTheOffset() {
        // 25 of 0..100 is a quarter of 200 px, which is 50; adding the offset 10 gives 60.
        // getDataValue reverses this.
        final ICoordinateCalculator horizontal = CoordinateCalculatorFactory.create(params(true, false, 200, 10), 0, 100);
        assertEquals(60f, horizontal.getCoordinate(25), 1e-4f);
        assertEquals(25d, horizontal.getDataValue(60f), 1e-6);

        // A vertical axis grows upward: 200 - 50 = 150. Flipping turns it into 50, and a flipped
        // horizontal axis gives 200 - 50 = 150.
        assertEquals(150f, CoordinateCalculatorFactory.create(params(false, false, 200, 0), 0, 100).getCoordinate(25), 1e-4f);
        final ICoordinateCalculator flippedVertical = CoordinateCalculatorFactory.create(params(false, true, 200, 0), 0, 100);
        assertEquals(50f, flippedVertical.getCoordinate(25), 1e-4f);
        assertTrue(flippedVertical.hasFlippedCoordinates());
        assertEquals(150f, CoordinateCalculatorFactory.create(params(true, true, 200, 0), 0, 100).getCoordinate(25), 1e-4f);

        // a rotated chart: the vertical X axis grows downward, the horizontal Y axis to the left
        final AxisParams verticalX = params(false, false, 200, 0);
        verticalX.isXAxis = true;
        assertEquals(50f, CoordinateCalculatorFactory.create(verticalX, 0, 100).getCoordinate(25), 1e-4f);
        final AxisParams horizontalY = params(true, false, 200, 0);
        horizontalY.isXAxis = false;
        assertEquals(150f, CoordinateCalculatorFactory.create(horizontalY, 0, 100).getCoordinate(25), 1e-4f);

        final float[] coordinates = {-1, -1, -1};
        // Converts only the first 2 values: 0 and 100 become 0 + 10 and 200 + 10, while the third
        // slot keeps its -1.
        horizontal.getCoordinates(new double[]{0, 100, 50, 75}, coordinates, 2);
        assertArrayEquals(new float[]{10, 210, -1}, coordinates, 1e-4f);

        assertFalse(horizontal.isCategoryAxisCalculator());
        assertTrue(CoordinateCalculatorFactory.createCategoryCalculator(params(true, false, 200, 0), 0, 10).isCategoryAxisCalculator());
    }

    @Test
    public void logarithmicCalculatorSpacesPowersOfTheBaseEvenly() {
        final ILogarithmicCoordinateCalculator calculator = (ILogarithmicCoordinateCalculator)
                CoordinateCalculatorFactory.createLogarithmicCalculator(params(true, false, 300, 0), 1, 1000, 10);

        // 300 px over three decades, 10^0..10^3, is 100 px per decade, so 10 sits at 100 and 100
        // sits at 200.
        assertEquals(100f, calculator.getCoordinate(10), 1e-3f);
        assertEquals(200f, calculator.getCoordinate(100), 1e-3f);
        assertEquals(100d, calculator.getDataValue(200f), 1e-6);
        assertEquals(2d, calculator.toExponent(100), 1e-9);
        assertEquals(1000d, calculator.fromExponent(3), 1e-9);
    }
}
