/*
 * Base for pie chart touch behaviors: it binds to the chart's service container to find its
 * modifier and surface, keeps an enabled flag, and records the last touch point passed to the
 * begin, update and end callbacks. A NaN point means that no valid touch position is held;
 * clearing, attaching and toggling the enabled flag all reset it. Subclasses extend the update
 * callbacks and clear to draw an overlay or show tooltips.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.IPieChartModifier;
import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.utility.Guard;

public abstract class PieChartModifierBehavior implements IAttachable {
    protected final AttachableServiceContainer services = new AttachableServiceContainer();
    protected IPieChartModifier modifier;
    protected ISciPieChartSurface parentSurface;
    /**
     * NaN in either coordinate means no touch point is recorded; isLastPointValid checks for this.
     */
    protected PointF lastUpdatePoint = new PointF(Float.NaN, Float.NaN);

    protected final Class modifierType;

    protected PieChartModifierBehavior(Class modifierType) {
        this.modifierType = modifierType;
    }

    private boolean isEnabled;

    public final boolean getIsEnabled() {
        return isEnabled;
    }

    public final void setIsEnabled(boolean value) {
        if (isEnabled == value) {
            return;
        }
        isEnabled = value;
        // Because the point has just been reset to NaN, the base onIsEnabledChanged takes the
        // clear() branch from here.
        lastUpdatePoint = new PointF(Float.NaN, Float.NaN);
        onIsEnabledChanged(value);
    }

    protected void onIsEnabledChanged(boolean isEnabled) {
        if (isEnabled && isLastPointValid()) {
            onBeginUpdate(lastUpdatePoint, true);
        }
        else {
            clear();
        }
    }

    protected boolean isLastPointValid() {
        return !Float.isNaN(lastUpdatePoint.x) && !Float.isNaN(lastUpdatePoint.y);
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        this.services.attachTo(services);

        modifier = (IPieChartModifier) Guard.instanceOf(services.<IPieChartModifier>getService(IPieChartModifier.class), modifierType);
        parentSurface = services.getService(ISciPieChartSurface.class);
        resetLastUpdatePoint();
    }

    @Override
    public void detach() {
        // Clearing comes first, while the services are still attached, so that subclass clear
        // methods can still reach their views.
        clear();

        modifier = null;
        parentSurface = null;
        services.detach();
    }

    @Override
    public final boolean isAttached() {
        return services.isAttached();
    }

    protected final void resetLastUpdatePoint() {
        lastUpdatePoint.set(Float.NaN, Float.NaN);
    }

    public void onBeginUpdate(PointF touchPoint, boolean inside) {
        lastUpdatePoint.set(touchPoint);
    }

    public void onUpdate(PointF touchPoint, boolean inside) {
        lastUpdatePoint.set(touchPoint);
    }

    public void onEndUpdate(PointF touchPoint, boolean inside) {
        lastUpdatePoint.set(touchPoint);
    }

    public void clear() {
        resetLastUpdatePoint();
    }

    public static void attachTo(PieChartModifierBehavior behavior, IPieChartModifier modifier, boolean isEnabled) {
        // Nothing happens while the modifier itself is not attached. The enabled state is applied
        // only after attaching, so the enabled-change handling runs on an attached behavior;
        // passing false to a behavior that is already disabled changes nothing.
        if (!modifier.isAttached()) {
            return;
        }
        behavior.attachTo(modifier.getServices());
        behavior.setIsEnabled(isEnabled);
    }
}
