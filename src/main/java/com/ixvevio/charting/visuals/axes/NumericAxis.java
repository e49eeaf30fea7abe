/*
 * A linear double-valued axis. The constructor weakly sets a "0.###" label format, a "0.##" cursor
 * format and five minors per major, then installs numeric tick, label and range-calculation
 * helpers. Scientific notation is a smart property that starts at ScientificNotation.None and
 * reports changes through the base listener.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixvevio.charting.numerics.labelProviders.NumericLabelProvider;
import com.ixvevio.charting.numerics.tickProviders.NumericTickProvider;
import com.ixvevio.charting.visuals.axes.rangeCalculators.NumericRangeCalculationHelper;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;

public class NumericAxis extends AxisBase {

    protected final SmartProperty scientificNotationProperty =
        new SmartProperty(propertyChangeListener, ScientificNotation.None);

    protected NumericAxis(IAxisModifierSurface axisModifierSurface) {
        // Without an explicit range, the axis starts at 0 to 10.
        this(new DoubleRange(0d, 10d), axisModifierSurface);
    }

    protected NumericAxis(@NonNull IRange initialRange, @NonNull IAxisModifierSurface axisModifierSurface) {
        super(initialRange, axisModifierSurface);

        textFormattingProperty.setWeakValue("0.###");
        // Cursor text allows one decimal place fewer than tick labels.
        cursorTextFormattingProperty.setWeakValue("0.##");

        minorsPerMajorProperty.setWeakValue(5);

        setTickProvider(new NumericTickProvider());
        setLabelProvider(new NumericLabelProvider());
        setRangeCalculationHelper(new NumericRangeCalculationHelper());
    }

    public NumericAxis(Context context) {
        this(new AxisModifierSurface(context));
    }

    @Override
    protected Class getVisibleRangeType() {
        return DoubleRange.class;
    }

    @Override
    protected final Class getType() {
        return Double.class;
    }

    public final void setScientificNotation(@NonNull ScientificNotation scientificNotation) {
        scientificNotationProperty.setStrongValue(scientificNotation);
    }

    @NonNull
    public final ScientificNotation getScientificNotation() {
        // The property starts at None and its setter stores ScientificNotation values, which is
        // what this cast expects.
        return (ScientificNotation) scientificNotationProperty.getValue();
    }
}
