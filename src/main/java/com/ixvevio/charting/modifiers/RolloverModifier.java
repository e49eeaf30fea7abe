/*
 * Rollover tooltip modifier built from a rollover behavior and an axis-tooltips behavior. On top
 * of the tooltips it adds a vertical line: a Paint styled from the theme and a flag saying whether
 * to draw it.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.Paint;

import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehavior;
import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehaviorBase;
import com.ixvevio.charting.modifiers.behaviors.RolloverBehavior;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.core.observable.ObservableCollection;

public class RolloverModifier extends TooltipModifierWithAxisLabelsBase {
    private final Paint verticalLinePaint;
    private boolean drawVerticalLine;

    /**
     * Subclasses can supply their own behaviors; the line paint starts with default settings and
     * drawing is on until it is turned off.
     */
    protected RolloverModifier(final RolloverBehavior chartBehavior, final AxisTooltipsBehaviorBase axisTooltipsBehavior) {
        super(chartBehavior, axisTooltipsBehavior);

        verticalLinePaint = new Paint();
        drawVerticalLine = true;
    }

    public RolloverModifier() {
        // Both behaviors get this class as their type.
        this(new RolloverBehavior(RolloverModifier.class),
                new AxisTooltipsBehavior(RolloverModifier.class));
    }

    public final Paint getVerticalLinePaint() {
        return verticalLinePaint;
    }

    public final boolean getDrawVerticalLine() {
        return drawVerticalLine;
    }

    public final void setDrawVerticalLine(final boolean value) {
        if (this.drawVerticalLine == value) {
            return;
        }

        this.drawVerticalLine = value;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);

        // The theme initializes the same Paint instance that getVerticalLinePaint returns, so each
        // theme apply overwrites any earlier changes made to that paint.
        themeProvider.getRolloverLineStyle().initPaint(this.verticalLinePaint);
    }

    @Override
    protected ObservableCollection getYAxesWithOverlays() {
        // This modifier supplies no collection of Y axes with overlays.
        return null;
    }
}
