package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.coordinateCalculators.ILogarithmicCoordinateCalculator;

/**
 * Scrolls and zooms a logarithmic axis in the exponents of its values, so that each pixel is worth
 * the same factor. Example: base 10 over 1..1000 on 300 pixels, a scroll by -100 gives 10..10000.
 */
public class LogarithmicInteractivityHelper extends DefaultAxisInteractivityHelper
{
    private final ILogarithmicCoordinateCalculator logarithmicCalculator;

    public LogarithmicInteractivityHelper(ILogarithmicCoordinateCalculator calculator)
    {
        super(calculator);
        this.logarithmicCalculator = calculator;
    }

    @Override
    protected double toScale(double value)
    {
        return logarithmicCalculator.toExponent(value);
    }

    @Override
    protected double fromScale(double value)
    {
        return logarithmicCalculator.fromExponent(value);
    }
}
