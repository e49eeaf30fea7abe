/*
 * Base for category axes. Their visible range is a DoubleRange and their value type is Double.
 * Range calculation goes to CategoryRangeCalculationHelper, and coordinate calculators come from
 * the factory's category builder.
 */
package com.ixvevio.charting.visuals.axes;

import androidx.annotation.NonNull;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculatorFactory;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.axes.rangeCalculators.CategoryRangeCalculationHelper;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;

public abstract class CategoryAxisBase extends AxisBase {

    protected CategoryAxisBase(@NonNull IRange initialRange, @NonNull IAxisModifierSurface axisModifierSurface) {
        super(initialRange, axisModifierSurface);
        // Set after the AxisBase constructor has run, so a subclass constructor can still replace
        // it.
        setRangeCalculationHelper(new CategoryRangeCalculationHelper());
    }

    @Override
    protected Class getVisibleRangeType() {
        return DoubleRange.class;
    }

    @Override
    protected Class getType() {
        return Double.class;
    }

    @Override
    protected ICoordinateCalculator createCoordinateCalculator(AxisParams params, double min, double max) {
        // min and max go unchanged to the category calculator together with the axis params.
        return CoordinateCalculatorFactory.createCategoryCalculator(params, min, max);
    }

    @Override
    public boolean isCategoryAxis() {
        return true;
    }
}
