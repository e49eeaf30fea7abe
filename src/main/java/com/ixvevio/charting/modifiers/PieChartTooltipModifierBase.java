/*
 * Connects pie-chart touch events to a tooltip behaviour that shows information for the touched
 * point. The show-tooltip and source-mode smart properties forward their changes to the behaviour.
 * attachTo and series changes give the behaviour the surface's renderable series through
 * updateTooltipSeries. Master and slave down, move and up events become begin, update and end
 * calls on the behaviour, tagged with the master flag, and clearAll clears it.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.behaviors.PieChartModifierBehavior;
import com.ixvevio.charting.modifiers.behaviors.PieChartTooltipBehaviorBase;
import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.observable.ObservableCollection;

public abstract class PieChartTooltipModifierBase extends PieChartMasterSlaveTouchModifierBase {
    /**
     * The listener reads tooltipBehavior, which is assigned in the constructor after this
     * initializer, so it relies on no change arriving during construction.
     */
    protected final SmartProperty sourceModeProperty = new SmartProperty(new SmartProperty.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(Object oldValue, Object newValue) {
            tooltipBehavior.setSourceMode((SourceMode) newValue);
        }
    }, SourceMode.AllSeries);

    public final SourceMode getSourceMode() {
        return (SourceMode) sourceModeProperty.getValue();
    }

    public final void setSourceMode(SourceMode value) {
        sourceModeProperty.setStrongValue(value);
    }

    protected final SmartPropertyBoolean showTooltipProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(boolean oldValue, boolean newValue) {
            // Changes made before attach are only stored; attachTo reads the current value when it
            // attaches the behaviour.
            if (isAttached()) {
                tooltipBehavior.setIsEnabled(newValue);
                updateTooltipSeries();
            }
        }
    }, true);

    public final boolean getShowTooltip() {
        return showTooltipProperty.getValue();
    }

    public final void setShowTooltip(final boolean value) {
        showTooltipProperty.setStrongValue(value);
    }

    protected final PieChartTooltipBehaviorBase tooltipBehavior;

    protected PieChartTooltipModifierBase(PieChartTooltipBehaviorBase tooltipBehavior) {
        this.tooltipBehavior = tooltipBehavior;
    }

    @Override
    public void onPieRenderableSeriesDrasticallyChanged(ISciPieChartSurface sender) {
        super.onPieRenderableSeriesDrasticallyChanged(sender);
        updateTooltipSeries();
    }

    private void updateTooltipSeries() {
        // The behaviour is always reset to null first, so a hidden tooltip keeps no series and a
        // visible one is given the current collection again.
        tooltipBehavior.setObservableSeries(null);
        if (showTooltipProperty.getValue()) {
            final ObservableCollection series = getObservableSeries();
            tooltipBehavior.setObservableSeries(series);
        }
    }

    protected ObservableCollection getObservableSeries() {
        // Requires an attached modifier, because the parent surface is null otherwise.
        return getParentSurface().getRenderableSeries();
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        super.attachTo(services);
        // The behaviour starts enabled or disabled to match the show flag at attach time, and then
        // gets its series.
        PieChartModifierBehavior.attachTo(tooltipBehavior, this, showTooltipProperty.getValue());
        updateTooltipSeries();
    }

    @Override
    public void detach() {
        // The series are released before the behaviour detaches, and the surface is dropped last
        // in super.
        tooltipBehavior.setObservableSeries(null);
        tooltipBehavior.detach();
        super.detach();
    }

    @Override
    protected void handleMasterTouchDownEvent(PointF currentPoint) {
        // The second argument marks master input; the slave handlers below pass false to the same
        // behaviour methods.
        tooltipBehavior.onBeginUpdate(currentPoint, true);
    }

    @Override
    protected void handleMasterTouchMoveEvent(PointF currentPoint) {
        tooltipBehavior.onUpdate(currentPoint, true);
    }

    @Override
    protected void handleMasterTouchUpEvent(PointF currentPoint) {
        tooltipBehavior.onEndUpdate(currentPoint, true);
    }

    @Override
    protected void handleSlaveTouchUpEvent(PointF currentPoint) {
        tooltipBehavior.onEndUpdate(currentPoint, false);
    }

    @Override
    protected void handleSlaveTouchMoveEvent(PointF currentPoint) {
        tooltipBehavior.onUpdate(currentPoint, false);
    }

    @Override
    protected void handleSlaveTouchDownEvent(PointF currentPoint) {
        tooltipBehavior.onBeginUpdate(currentPoint, false);
    }

    @Override
    protected void clearAll() {
        tooltipBehavior.clear();
    }
}
