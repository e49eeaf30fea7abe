/*
 * The core settings of an axis. They cover its id and title, flags for drawing grid lines, ticks,
 * bands and labels, and the pen, brush and font styles for them. They also cover tick spacing
 * (auto ticks, minors per major, deltas), the tick, tick-coordinate and label providers, and the
 * visible, maximum, data, limit and grow-by ranges. Coordinate calculators map between pixels and
 * data values, and the visible range can be animated. Theming, services, attachment, invalidation
 * and suspension come from the extended interfaces.
 */
package com.ixvevio.charting.visuals.axes;

import androidx.annotation.NonNull;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.labelProviders.ILabelProvider;
import com.ixvevio.charting.numerics.tickCoordinatesProviders.ITickCoordinatesProvider;
import com.ixvevio.charting.numerics.tickProviders.ITickProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeClipMode;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;

public interface IAxisCore extends IThemeable, IServiceProvider, IAttachable, IInvalidatableElement, ISuspendable
{
    String getAxisId();
    CharSequence getAxisTitle();
    boolean getDrawMinorGridLines();
    boolean getDrawMajorGridLines();
    boolean getDrawMinorTicks();
    boolean getDrawMajorTicks();
    boolean getDrawMajorBands();
    boolean getDrawLabels();
    FontStyle getTitleStyle();
    FontStyle getTickLabelStyle();
    void onDataRangeChanged();
    int getVisibility();

    boolean getAutoTicks();
    /**
     * The constructors shown default this to 5 for numeric and date axes and to 3 for category
     * date axes.
     */
    int getMinorsPerMajor();
    int getMaxAutoTicks();
    Comparable getMajorDelta();
    Comparable getMinorDelta();
    float getMajorTickLineLength();
    float getMinorTickLineLength();

    PenStyle getMajorGridLineStyle();
    PenStyle getMinorGridLineStyle();
    PenStyle getMajorTickLineStyle();
    PenStyle getMinorTickLineStyle();
    BrushStyle getAxisBandsStyle();

    @NonNull ITickProvider getTickProvider();
    @NonNull ITickCoordinatesProvider getTickCoordinatesProvider();
    AutoRange getAutoRange();
    IRange getVisibleRangeLimit();
    @NonNull IRange getVisibleRange();
    IRange getMaximumRange();
    /**
     * The forDrawing flag selects the variant of the maximum range used when drawing.
     */
    IRange getMaximumRange(boolean forDrawing);
    IRange getDefaultNonZeroRange();
    boolean hasDefaultVisibleRange();
    boolean hasValidVisibleRange();
    RangeClipMode getVisibleRangeLimitMode();
    @NonNull ILabelProvider getLabelProvider();

    IRange getDataRange();
    IRange getGrowBy();
    boolean getFlipCoordinates();

    /**
     * Converts a pixel coordinate on this axis into a data value through the axis's current
     * coordinate mapping.
     */
    Comparable getDataValue(float coordinate);
    ICoordinateCalculator getCurrentCoordinateCalculator();
    ICoordinateCalculator createCoordinateCalculatorFrom(IRange range);
    void animateVisibleRangeTo(IRange newVisibleRange, long duration);
}
