/*
 * Base for behaviors plugged into a chart modifier. It attaches to the modifier's service
 * container, looks up the modifier and parent surface, and tracks an enabled flag and the last
 * gesture point. The static attachTo wires a behavior into an attached modifier in a fixed order:
 * attach, apply the surface theme, then set the enabled state. Subclasses extend the begin, update
 * and end callbacks and clear, and a NaN coordinate marks that there is no current point.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.utility.Guard;

public abstract class ModifierBehavior implements IThemeable, IAttachable {

    protected final AttachableServiceContainer services = new AttachableServiceContainer();

    protected final Class modifierType;
    protected IChartModifier modifier;
    protected IIxveVioSurface parentSurface;

    private boolean enabled;
    /**
     * A NaN in either coordinate means there is no point; isLastPointValid checks both.
     */
    protected PointF lastUpdatePoint = new PointF(Float.NaN, Float.NaN);

    protected ModifierBehavior(final Class modifierType) {
        this.modifierType = modifierType;
    }

    public final boolean getIsEnabled() {
        return enabled;
    }

    public final void setIsEnabled(final boolean isEnabled) {
        if (enabled == isEnabled) {
            return;
        }
        enabled = isEnabled;
        // The tracked point is discarded before the hook runs, so the hook sees no valid point.
        lastUpdatePoint = new PointF(Float.NaN, Float.NaN);
        onIsEnabledChanged(isEnabled);
    }

    protected void onIsEnabledChanged(final boolean isEnabled) {
        // Enabling with a valid point replays it as a begin-update; disabling, or enabling without
        // a point, clears the behavior.
        if (isEnabled && isLastPointValid()) {
            onBeginUpdate(lastUpdatePoint, true);
        } else {
            clear();
        }
    }

    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider) {
    }

    protected boolean isLastPointValid() {
        return !Float.isNaN(lastUpdatePoint.x) && !Float.isNaN(lastUpdatePoint.y);
    }

    @Override
    public void attachTo(@NonNull final IServiceContainer services) {
        this.services.attachTo(services);
        // The modifier from the container is checked against modifierType, which subclasses depend
        // on when they cast modifier to a concrete modifier class.
        modifier = (IChartModifier) Guard.instanceOf(services.<IChartModifier>getService(IChartModifier.class), modifierType);
        parentSurface = services.getService(IIxveVioSurface.class);
        resetLastUpdatePoint();
    }

    protected final void resetLastUpdatePoint() {
        lastUpdatePoint.set(Float.NaN, Float.NaN);
    }

    @Override
    public void detach() {
        // clear runs first, while modifier and parentSurface are still set, so subclass overrides
        // of clear can still use them.
        clear();

        modifier = null;
        parentSurface = null;
        services.detach();
    }

    @Override
    public final boolean isAttached() {
        return services.isAttached();
    }

    public void onBeginUpdate(final PointF point, final boolean transformValues) {
        lastUpdatePoint.set(point);
    }

    public void onUpdate(final PointF point, final boolean transformValues) {
        lastUpdatePoint.set(point);
    }

    public void onEndUpdate(final PointF point, final boolean transformValues) {
        lastUpdatePoint.set(point);
    }

    public void clear() {
        resetLastUpdatePoint();
    }

    public static void attachTo(
            final ModifierBehavior behavior,
            final IChartModifier modifier,
            final boolean enabled) {

        // Does nothing for a detached modifier, because its services are needed to attach the
        // behavior.
        if (!modifier.isAttached()) {
            return;
        }

        final IServiceContainer services = modifier.getServices();
        behavior.attachTo(services);
        final IIxveVioSurface parentSurface = services.<IIxveVioSurface>getService(IIxveVioSurface.class);
        final IThemeProvider themeProvider = ThemeManager.getThemeProvider(parentSurface.getTheme());
        behavior.applyThemeProvider(themeProvider);
        // The enabled state is set last, after attaching and theming, so any replay or clear it
        // triggers runs on an attached, themed behavior. If the flag already equals enabled, no
        // hook is called.
        behavior.setIsEnabled(enabled);
    }
}
