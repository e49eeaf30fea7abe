/*
 * A numeric axis on a logarithmic scale. The constructor swaps in log range calculation,
 * visible-range animation, tick and label providers, and an exponent text format. The base lives
 * in a smart property; when it changes, the callback rebuilds the coordinate calculator and
 * invalidates the axis. Each measure pass copies the base into the shared log delta calculator
 * before ticks are computed. Calculators and interactivity helpers are log versions, and a valid
 * range must not cross or touch zero.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculatorFactory;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.coordinateCalculators.ILogarithmicCoordinateCalculator;
import com.ixvevio.charting.numerics.deltaCalculators.LogarithmicDeltaCalculator;
import com.ixvevio.charting.numerics.labelProviders.LogarithmicNumericLabelProvider;
import com.ixvevio.charting.numerics.tickProviders.LogarithmicNumericTickProvider;
import com.ixvevio.charting.visuals.axes.rangeAnimators.LogarithmicVisibleRangeAnimator;
import com.ixvevio.charting.visuals.axes.rangeCalculators.LogarithmicRangeCalculationHelper;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.data.model.IRange;

public class LogarithmicNumericAxis extends NumericAxis implements ILogarithmicNumericAxis {

    /**
     * Declared before logarithmicBaseProperty because field initializers run in order; the
     * callback must exist before the property is created with it.
     */
    private final LogarithmicBaseChangedInvalidateCallback logarithmicBaseChangedCallback =
        new LogarithmicBaseChangedInvalidateCallback(this);

    protected final SmartPropertyDouble logarithmicBaseProperty =
        new SmartPropertyDouble(logarithmicBaseChangedCallback, 10d);

    @Override
    public final double getLogarithmicBase() {
        return logarithmicBaseProperty.getValue();
    }

    public final void setLogarithmicBase(double logarithmicBase) {
        logarithmicBaseProperty.setStrongValue(logarithmicBase);
    }

    public LogarithmicNumericAxis(Context context) {
        super(context);

        // Tick labels and cursor text both use the same exponent format.
        setTextFormatting("0.##E+0");
        setCursorTextFormatting("0.##E+0");

        setRangeCalculationHelper(new LogarithmicRangeCalculationHelper());
        setVisibleRangeAnimator(new LogarithmicVisibleRangeAnimator());

        setTickProvider(new LogarithmicNumericTickProvider());
        setLabelProvider(new LogarithmicNumericLabelProvider());
    }

    @Override
    protected IAxisInteractivityHelper createInteractivityHelper(ICoordinateCalculator calculator) {
        // The cast needs the calculator to be logarithmic, which createCoordinateCalculator below
        // supplies.
        return new LogarithmicInteractivityHelper((ILogarithmicCoordinateCalculator) calculator);
    }

    @Override
    protected ICoordinateCalculator createCoordinateCalculator(AxisParams params, double min, double max) {
        // The base is read when the calculator is built, so a later base change needs the
        // callback's recreateCalculator to take effect.
        return CoordinateCalculatorFactory.createLogarithmicCalculator(params, min, max, getLogarithmicBase());
    }

    @Override
    protected void onUpdateMeasure() {
        // The tick provider's delta calculator is shared by every log axis, so it gets this axis'
        // base before each tick update.
        LogarithmicDeltaCalculator.instance().setLogarithmicBase(getLogarithmicBase());
        super.onUpdateMeasure();
    }

    @Override
    public boolean isValidRange(IRange range) {
        // Both ends must have the same sign. [1, 100] gives 1 and 1 and passes, [-5, 10] gives -1
        // and 1 and fails, and [0, 10] gives 0 and 1 and fails, so a range touching zero is
        // rejected.
        return super.isValidRange(range) && Math.signum(range.getMinAsDouble()) == Math.signum(range.getMaxAsDouble());
    }

    /**
     * Listens for base changes and refreshes the axis it was created for.
     */
    public static final class LogarithmicBaseChangedInvalidateCallback implements SmartPropertyDouble.IPropertyChangeListener {

        final LogarithmicNumericAxis axis;

        protected LogarithmicBaseChangedInvalidateCallback(LogarithmicNumericAxis axis) {
            this.axis = axis;
        }

        @Override
        public void onPropertyChanged(double oldValue, double newValue) {
            // The calculator is rebuilt before invalidation so that the redraw uses the new base.
            axis.recreateCalculator();
            axis.invalidateElement();
        }
    }
}
