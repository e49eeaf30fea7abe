/*
 * Shows an axis value as text in a tooltip view. update stores the data value in the AxisInfo that
 * this tooltip owns, then updateInternal writes that info's cursor-formatted text, and a true
 * result makes the view lay out and redraw again. The background drawable id lives in a smart
 * property. Its listener applies each new id with setBackgroundResource. The theme writes it with
 * setWeakValue and setTooltipBackground writes it with setStrongValue.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.DrawableRes;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.TooltipBase;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.SmartPropertyInteger;

public class AxisTooltip extends TooltipBase implements IAxisTooltip {

    /**
     * Changes to this property go to TooltipBackgroundListener, which applies the new value to
     * this view as a background resource id.
     */
    protected final SmartPropertyInteger tooltipBackgroundProperty =
        new SmartPropertyInteger(new TooltipBackgroundListener(this));

    private final AxisInfo axisInfo;

    public AxisTooltip(Context context, AxisInfo info) {
        super(context);

        axisInfo = info;

        final DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // Horizontal padding is 3 dp and vertical padding is 1 dp, each converted to pixels and
        // rounded; at a density of 2 that gives 6 px and 2 px.
        final int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm));
        final int paddingVertical = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));

        setPadding(padding, paddingVertical, padding, paddingVertical);
    }

    public final void setTooltipBackground(@DrawableRes int tooltipBackground) {
        tooltipBackgroundProperty.setStrongValue(tooltipBackground);
    }

    public final AxisInfo getAxisInfo() {
        return axisInfo;
    }

    @Override
    public void update(final Comparable dataValue) {
        axisInfo.update(dataValue);
        // Relayout and redraw happen only when updateInternal reports a change, so overrides can
        // return false to skip both.
        if (updateInternal(axisInfo)) {
            requestLayout();
            invalidate();
        }
    }

    protected boolean updateInternal(final AxisInfo axisInfo) {
        // Returns true because new text can change the view's size, which is why update calls
        // requestLayout as well as invalidate.
        setText(axisInfo.cursorFormattedDataValue);
        return true;
    }

    @Override
    public final IAxis getAxis() {
        return axisInfo.getAxis();
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        themeProvider.getAxisTooltipTextStyle().initTextView(this);
        tooltipBackgroundProperty.setWeakValue(themeProvider.getAxisTooltipBackground());
    }

    @Override
    public void clear() {
        // Only the AxisInfo is cleared; the text already shown stays until the next update.
        axisInfo.clear();
    }

    @Override
    public void updateTooltip(Action1 updater) {
        // Passes this tooltip to the caller's action, so outside code can restyle or change it in
        // place.
        updater.execute(this);
    }
}
