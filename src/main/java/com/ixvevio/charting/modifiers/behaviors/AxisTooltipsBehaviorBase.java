/*
 * Keeps one tooltip per X axis and one per Y axis in step with observable axis collections, and
 * drives them through the modifier's begin, update and end gesture callbacks. Both projection
 * collections get this object as their projection function, so func builds and themes the tooltip
 * for each axis. During a gesture, subclasses position each tooltip through updateXAxisTooltip and
 * updateYAxisTooltip. Ending the gesture, or calling clear, removes the tooltips from their axis
 * surfaces.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisTooltip;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.observable.ProjectionCollection;

public abstract class AxisTooltipsBehaviorBase<TTooltip extends IAxisTooltip> extends ModifierBehavior implements Func1<IAxis, TTooltip> {

    private final ProjectionCollection<IAxis, TTooltip> xAxisTooltips = new ProjectionCollection<>(this);
    private final ProjectionCollection<IAxis, TTooltip> yAxisTooltips = new ProjectionCollection<>(this);

    private ObservableCollection<IAxis> observableXAxes;
    private ObservableCollection<IAxis> observableYAxes;

    protected AxisTooltipsBehaviorBase(final Class modifierType) {
        super(modifierType);
    }

    public final ObservableCollection<IAxis> getObservableXAxes() {
        return observableXAxes;
    }

    public final void setObservableXAxes(final ObservableCollection<IAxis> observableAxes) {
        // The identity check skips rebinding when the same collection is set again; any other
        // value, null included, is passed on to the projection.
        if (observableXAxes == observableAxes) {
            return;
        }
        observableXAxes = observableAxes;
        xAxisTooltips.setSourceCollection(observableAxes);
    }

    public final ObservableCollection<IAxis> getObservableYAxes() {
        return observableYAxes;
    }

    public final void setObservableYAxes(final ObservableCollection<IAxis> observableAxes) {
        if (observableYAxes == observableAxes) {
            return;
        }
        observableYAxes = observableAxes;
        yAxisTooltips.setSourceCollection(observableAxes);
    }

    @Override
    public TTooltip func(final IAxis axis) {
        // Because of erasure this cast is unchecked, so a tooltip of the wrong type would only
        // fail later, where it is used as a TTooltip.
        @SuppressWarnings("unchecked")
        final TTooltip tooltip = (TTooltip) axis.getAxisInfoProvider().getAxisTooltip(modifierType);
        // Relies on parentSurface, which attachTo sets. A new tooltip is themed right away so it
        // matches the existing tooltips that applyThemeProvider themes.
        final IThemeProvider themeProvider = ThemeManager.getThemeProvider(parentSurface.getTheme());
        applyThemeProvider(themeProvider, tooltip);
        return tooltip;
    }

    @Override
    public void applyThemeProvider(final IThemeProvider newThemeProvider) {
        // The base implementation is empty; the loops then re-theme every existing X and Y
        // tooltip.
        super.applyThemeProvider(newThemeProvider);
        for (final TTooltip axisTooltip : xAxisTooltips) {
            applyThemeProvider(newThemeProvider, axisTooltip);
        }
        for (final TTooltip axisTooltip : yAxisTooltips) {
            applyThemeProvider(newThemeProvider, axisTooltip);
        }
    }

    /**
     * Hook that subclasses can override to add theming; the default only forwards the provider to
     * the tooltip.
     */
    protected void applyThemeProvider(final IThemeProvider newThemeProvider, final TTooltip axisTooltip) {
        axisTooltip.applyThemeProvider(newThemeProvider);
    }

    @Override
    public void onBeginUpdate(final PointF point, final boolean transformValues) {
        super.onBeginUpdate(point, transformValues);
        updateAxisTooltips(point, transformValues);
    }

    @Override
    public void onUpdate(final PointF point, final boolean transformValues) {
        super.onUpdate(point, transformValues);
        updateAxisTooltips(point, transformValues);
    }

    private void updateAxisTooltips(final PointF point, final boolean transformValues) {
        // Nothing is updated while the behavior is detached or disabled, though the super call has
        // already recorded lastUpdatePoint.
        if (isAttached() && getIsEnabled()) {
            for (final TTooltip axisTooltip : xAxisTooltips) {
                updateXAxisTooltip(axisTooltip, point);
            }

            // Y-axis tooltips are refreshed only when transformValues is true, while X-axis
            // tooltips are refreshed on every call.
            if (transformValues) {
                for (final TTooltip axisTooltip : yAxisTooltips) {
                    updateYAxisTooltip(axisTooltip, point);
                }
            }
        }
    }

    @Override
    public void onEndUpdate(final PointF point, final boolean transformValues) {
        super.onEndUpdate(point, transformValues);
        // Tooltips are removed once the gesture ends, after super has recorded the final point.
        removeAllTooltips();
    }

    @Override
    public void clear() {
        super.clear();
        removeAllTooltips();
    }

    private void removeAllTooltips() {
        for (final TTooltip tooltip : xAxisTooltips) {
            tryRemoveTooltip(tooltip);
        }

        for (final TTooltip tooltip : yAxisTooltips) {
            tryRemoveTooltip(tooltip);
        }
    }

    protected abstract void updateXAxisTooltip(TTooltip axisTooltip, PointF point);

    protected abstract void updateYAxisTooltip(TTooltip axisTooltip, PointF point);

    /**
     * The target surface comes from the tooltip's own axis, so the caller passes only the tooltip.
     */
    protected static void tryAddTooltip(final IAxisTooltip axisTooltip) {
        final IAxis axis = axisTooltip.getAxis();
        axisTooltip.placeInto(axis.getAxisModifierSurface());
    }

    protected static void tryRemoveTooltip(final IAxisTooltip axisTooltip) {
        final IAxis axis = axisTooltip.getAxis();
        axisTooltip.removeFrom(axis.getAxisModifierSurface());
    }
}
