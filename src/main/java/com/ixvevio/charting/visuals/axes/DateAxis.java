/*
 * An axis over java.util.Date values, with date tick, label and range-calculation helpers and a
 * "dd MMM yyyy" default format. The default visible range is one day either side of the moment the
 * axis is built. Zoom constraints are Long values and are compared with the length of the
 * requested range in milliseconds.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixvevio.charting.numerics.labelProviders.DateLabelProvider;
import com.ixvevio.charting.numerics.tickProviders.DateTickProvider;
import com.ixvevio.charting.visuals.axes.rangeCalculators.DateRangeCalculationHelper;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DateIntervalUtil;
import com.ixvevio.data.model.DateRange;
import com.ixvevio.data.model.IRange;

import java.util.Date;

public class DateAxis extends AxisBase {

    public DateAxis(Context context) {
        // The default range is built once per construction, so two axes made at different times
        // start on different windows.
        this(createDefaultRange(), new AxisModifierSurface(context));
    }

    protected DateAxis(@NonNull IRange initialRange, @NonNull IAxisModifierSurface axisModifierSurface) {
        super(initialRange, axisModifierSurface);

        textFormattingProperty.setWeakValue("dd MMM yyyy");
        minorsPerMajorProperty.setWeakValue(5);

        setTickProvider(new DateTickProvider());
        setLabelProvider(new DateLabelProvider());
        setRangeCalculationHelper(new DateRangeCalculationHelper());
    }

    @Override
    protected boolean isZoomConstrainSatisfied(IRange requestedVisibleRange) {
        // Each bound is checked only when it is set. The requested range's diff must be a Date,
        // and its getTime is the span in ms. A one-hour range (3600000 ms) passes a minimum of
        // 60000 and a maximum of 86400000.
        final Comparable minimalZoom = getMinimalZoomConstrain();
        final Comparable maximumZoom = getMaximumZoomConstrain();

        return (minimalZoom == null || ComparableUtil.toDouble(((Date) requestedVisibleRange.getDiff()).getTime()) >= ComparableUtil.toDouble(minimalZoom)) &&
                (maximumZoom == null || ComparableUtil.toDouble(((Date) requestedVisibleRange.getDiff()).getTime()) <= ComparableUtil.toDouble(maximumZoom));
    }

    @Override
    protected Class getVisibleRangeType() {
        return DateRange.class;
    }

    @Override
    protected Class getType() {
        return Date.class;
    }

    @Override
    protected Class getZoomConstrainType() {
        // Long matches the millisecond span that isZoomConstrainSatisfied compares these
        // constraints against.
        return Long.class;
    }

    private static DateRange createDefaultRange() {
        final Date curDate = new Date();
        // fromDays(1) is used as a millisecond offset, so a creation time t gives the range [t
        // minus one day, t plus one day].
        final Date minAllowedDate = new Date(curDate.getTime() - DateIntervalUtil.fromDays(1));
        final Date maxAllowedDate = new Date(curDate.getTime() + DateIntervalUtil.fromDays(1));

        return new DateRange(minAllowedDate, maxAllowedDate);
    }
}
