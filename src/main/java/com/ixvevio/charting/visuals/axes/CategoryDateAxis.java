/*
 * A category axis preset for dates. Its constructor weakly sets a "dd MMM yyyy" text format and
 * three minors per major, then installs a category tick provider and a trade-chart label provider.
 * The bar time frame is a smart double that reports changes through the base property listener.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixvevio.charting.numerics.labelProviders.TradeChartAxisLabelProvider;
import com.ixvevio.charting.numerics.tickProviders.CategoryTickProvider;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;

public class CategoryDateAxis extends CategoryAxisBase implements ICategoryDateAxis {

    /**
     * Holds -1 until setBarTimeFrame stores another value, and each change is reported to
     * propertyChangeListener.
     */
    protected final SmartPropertyDouble barTimeFrameProperty =
        new SmartPropertyDouble(propertyChangeListener, -1d);

    public CategoryDateAxis(Context context) {
        // The public constructor starts the range at 0 to 10 and builds its own modifier surface
        // from the context.
        this(new DoubleRange(0d, 10d), new AxisModifierSurface(context));
    }

    protected CategoryDateAxis(@NonNull IRange initialRange, IAxisModifierSurface axisModifierSurface) {
        super(initialRange, axisModifierSurface);

        textFormattingProperty.setWeakValue("dd MMM yyyy");
        minorsPerMajorProperty.setWeakValue(3);

        setTickProvider(new CategoryTickProvider());
        setLabelProvider(new TradeChartAxisLabelProvider());
    }

    public double getBarTimeFrame() {
        return barTimeFrameProperty.getValue();
    }

    public void setBarTimeFrame(double barTimeFrame) {
        barTimeFrameProperty.setStrongValue(barTimeFrame);
    }
}
