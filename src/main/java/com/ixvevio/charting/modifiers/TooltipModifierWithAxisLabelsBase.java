/*
 * Adds a second behaviour that draws tooltips on the axes, alongside the inherited series
 * tooltips. Each touch handler and clearAll first runs the inherited tooltip handling, then
 * forwards the same point and master flag to the axis behaviour. The showAxisLabels flag controls
 * whether the axis behaviour gets the X and Y axis collections. It is refreshed when the modifier
 * attaches, when either axis collection changes drastically, and when the flag is toggled while
 * attached.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehaviorBase;
import com.ixvevio.charting.modifiers.behaviors.ModifierBehavior;
import com.ixvevio.charting.modifiers.behaviors.TooltipBehaviorBase;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.observable.ObservableCollection;

public abstract class TooltipModifierWithAxisLabelsBase extends TooltipModifierBase {
    private final AxisTooltipsBehaviorBase axisTooltipsBehavior;
    /**
     * Defaults to true. Before attachment it is only stored, and attachTo reads it.
     */
    private boolean showAxisLabels = true;

    public final boolean getShowAxisLabels() {
        return showAxisLabels;
    }

    public final void setShowAxisLabels(boolean showAxisLabels) {
        // Setting the same value again returns early, so the behaviour is not re-enabled and the
        // axes are not reset.
        if (this.showAxisLabels == showAxisLabels) {
            return;
        }
        this.showAxisLabels = showAxisLabels;

        // While detached, only the field changes. attachTo later applies it to the behaviour.
        if (isAttached()) {
            axisTooltipsBehavior.setIsEnabled(showAxisLabels);
            updateAxes();
        }
    }

    protected TooltipModifierWithAxisLabelsBase(TooltipBehaviorBase tooltipBehavior, AxisTooltipsBehaviorBase axisTooltipsBehavior) {
        super(tooltipBehavior);
        this.axisTooltipsBehavior = axisTooltipsBehavior;
    }

    @Override
    public void onXAxesDrasticallyChanged(IIxveVioSurface ixveVioSurface) {
        super.onXAxesDrasticallyChanged(ixveVioSurface);
        // Only the X axes are refreshed here. Y axis changes go through onYAxesDrasticallyChanged.
        updateObservableSeries();
    }

    /**
     * This private method is separate from the base class's private method of the same name and
     * handles only X axes. It clears them first, so when labels are hidden the behaviour is left
     * with null.
     */
    private void updateObservableSeries() {
        axisTooltipsBehavior.setObservableXAxes(null);

        if (showAxisLabels) {
            axisTooltipsBehavior.setObservableXAxes(getXAxesWithOverlays());
        }
    }

    /**
     * Subclasses can override this to supply a different X axis collection. By default it is the
     * parent surface's X axes.
     */
    protected ObservableCollection getXAxesWithOverlays() {
        return getParentSurface().getXAxes();
    }

    @Override
    public void onYAxesDrasticallyChanged(IIxveVioSurface ixveVioSurface) {
        super.onYAxesDrasticallyChanged(ixveVioSurface);
        updateYAxes();
    }

    /**
     * Same pattern as the X axis refresh: reset to null, then set only if labels are shown.
     */
    private void updateYAxes() {
        axisTooltipsBehavior.setObservableYAxes(null);
        if (showAxisLabels) {
            axisTooltipsBehavior.setObservableYAxes(getYAxesWithOverlays());
        }
    }

    /**
     * Subclasses can override this to supply a different Y axis collection. By default it is the
     * parent surface's Y axes.
     */
    protected ObservableCollection getYAxesWithOverlays() {
        return getParentSurface().getYAxes();
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        axisTooltipsBehavior.applyThemeProvider(themeProvider);
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        super.attachTo(services);
        // Runs after super.attachTo, so the series tooltip behaviour is attached before the axis
        // behaviour.
        ModifierBehavior.attachTo(axisTooltipsBehavior, this, showAxisLabels);
        updateAxes();
    }

    private void updateAxes() {
        updateObservableSeries();
        updateYAxes();
    }

    @Override
    public void detach() {
        // Both axis collections are released before the axis behaviour detaches. The inherited
        // detach then tears down the series tooltip behaviour.
        axisTooltipsBehavior.setObservableXAxes(null);
        axisTooltipsBehavior.setObservableYAxes(null);
        axisTooltipsBehavior.detach();

        super.detach();
    }

    @Override
    protected void handleMasterTouchDownEvent(PointF touchPoint) {
        // The series tooltip updates first and the axis tooltip second. The same order holds for
        // every touch handler below.
        super.handleMasterTouchDownEvent(touchPoint);

        axisTooltipsBehavior.onBeginUpdate(touchPoint, true);
    }

    @Override
    protected void handleMasterTouchMoveEvent(PointF touchPoint) {
        super.handleMasterTouchMoveEvent(touchPoint);

        axisTooltipsBehavior.onUpdate(touchPoint, true);
    }

    @Override
    protected void handleMasterTouchUpEvent(PointF touchPoint) {
        super.handleMasterTouchUpEvent(touchPoint);

        axisTooltipsBehavior.onEndUpdate(touchPoint, true);
    }

    @Override
    protected void handleSlaveTouchUpEvent(PointF touchPoint) {
        super.handleSlaveTouchUpEvent(touchPoint);

        axisTooltipsBehavior.onEndUpdate(touchPoint, false);
    }

    @Override
    protected void handleSlaveTouchMoveEvent(PointF touchPoint) {
        super.handleSlaveTouchMoveEvent(touchPoint);

        axisTooltipsBehavior.onUpdate(touchPoint, false);
    }

    @Override
    protected void handleSlaveTouchDownEvent(PointF touchPoint) {
        super.handleSlaveTouchDownEvent(touchPoint);

        axisTooltipsBehavior.onBeginUpdate(touchPoint, false);
    }

    @Override
    protected void clearAll() {
        super.clearAll();

        axisTooltipsBehavior.clear();
    }
}
