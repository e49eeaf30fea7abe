package com.ixvevio.charting.numerics.deltaCalculators;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DeltaCalculatorTest {
    private static void assertDelta(double minor, double major, IAxisDelta delta) {
        assertEquals(major, ((Number) delta.getMajorDelta()).doubleValue(), 1e-9);
        assertEquals(minor, ((Number) delta.getMinorDelta()).doubleValue(), 1e-9);
    }

    @Test
    public void numericLogarithmicAndDateDeltasUseNiceSteps() {
        assertDelta(2, 10, NumericDeltaCalculator.instance().getDeltaFromRange(0d, 37d, 5, 5));

        // Exponent steps are whole numbers: 1..1000 in base 10 steps one decade per major.
        assertDelta(1, 1, LogarithmicDeltaCalculator.instance().getDeltaFromRange(1d, 1000d, 5, 10));

        // Five minutes in eight divisions: majors every minute, minors two table entries below.
        assertDelta(10_000, 60_000, DateDeltaCalculator.instance().getDeltaFromRange(new Date(0), new Date(300_000), 5, 8));
    }
}
