/*
 * Gives pie-chart modifiers a shared base: a service container, enabled state, event-group tag and
 * empty default handlers for surface, series and segment events. attachTo links the modifier's own
 * container to the chart's services and caches the pie surface from them; detach reverses both.
 * Surface-dependent getters return empty or null values while detached, and subclasses override
 * only the callbacks they need.
 */
package com.ixvevio.charting.modifiers;

import android.content.Context;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.charting.visuals.ISciPieChartSurfaceProvider;
import com.ixvevio.charting.visuals.PieChartRenderedMessage;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.touch.IReceiveMotionEvents;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;
import com.ixvevio.core.utility.touch.ReceiveMotionEventsBase;

import java.util.Collections;
import java.util.List;

public abstract class PieChartModifierBase extends ReceiveMotionEventsBase implements
        IPieChartModifier, ISciPieChartSurfaceProvider {
    /**
     * Starts as the default receive-motion-events tag.
     */
    private String eventsGroupTag = IReceiveMotionEvents.TAG;

    /**
     * Holds services for this modifier; the constructor registers the modifier itself under
     * IPieChartModifier so other objects using the container can reach it.
     */
    private final AttachableServiceContainer services = new AttachableServiceContainer();

    @Override
    public IServiceContainer getServices() {
        return services;
    }

    private ISciPieChartSurface parentSurface;

    public PieChartModifierBase() {
        services.registerService(IPieChartModifier.class, this);
    }

    public ISciPieChartSurface getParentSurface() {
        return parentSurface;
    }

    private boolean receiveHandledEvents;

    @Override
    public boolean getReceiveHandledEvents() {
        return receiveHandledEvents;
    }

    public final void setReceiveHandledEvents(boolean receive) {
        receiveHandledEvents = receive;
    }

    @Override
    public String getEventsGroupTag() {
        return eventsGroupTag;
    }

    private boolean enabled = true;

    @Override
    public final boolean getIsEnabled() {
        return enabled;
    }

    @Override
    public final void setIsEnabled(boolean value) {
        // The early return means onIsEnabledChanged fires only on a real change, never for a
        // repeated value.
        if (enabled == value) {
            return;
        }

        enabled = value;
        onIsEnabledChanged(value);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        // The container is attached first, and the surface is then taken from the supplied
        // services; the cached reference is null if no ISciPieChartSurface is registered.
        this.services.attachTo(services);
        parentSurface = services.getService(ISciPieChartSurface.class);
    }

    @Override
    public void detach() {
        // Clears the surface before detaching the container, so the surface getters fall back to
        // null or empty results.
        parentSurface = null;
        services.detach();
    }

    @Override
    public final boolean isAttached() {
        return services.isAttached();
    }

    public final List getRenderableSeries() {
        // While detached this returns an empty immutable list instead of touching the null
        // surface.
        return services.isAttached() ? parentSurface.getRenderableSeries() : Collections.emptyList();
    }

    @Override
    public final IChartModifierSurface getModifierSurface() {
        return services.isAttached() ? parentSurface.getModifierSurface() : null;
    }

    @Override
    public final Context getContext() {
        return services.isAttached() ? parentSurface.getContext() : null;
    }

    protected void onIsEnabledChanged(boolean isEnabled) {
        // override in subclass if required
    }

    @Override
    public void onPieRenderSurfaceRendered(PieChartRenderedMessage message) {
        // override in subclass if required
    }

    @Override
    public void onParentPieSurfaceResized(ResizedMessage resizedMessage) {
        // override in subclass if required
    }

    @Override
    public void onTouch(ModifierTouchEventArgs e) {
        // override in subclass if required
    }

    @Override
    public void onGenericMotion(ModifierTouchEventArgs e) {
        // override in subclass if required
    }

    @Override
    public void onPieRenderableSeriesDrasticallyChanged(ISciPieChartSurface sender) {
        // override in subclass if required
    }

    @Override
    public void onPieRenderableSeriesCollectionChanged(CollectionChangedEventArgs args) {
        // override in subclass if required
    }

    @Override
    public void onSelectedPieSeriesCollectionChanged(CollectionChangedEventArgs args) {
        // override in subclass if required
    }

    @Override
    public void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs args) {
        // override in subclass if required
    }

    @Override
    public void onSegmentsCollectionChanged(CollectionChangedEventArgs args) {
        // override in subclass if required
    }

    @Override
    public void onSegmentCollectionDrasticallyChanged(IPieRenderableSeries source) {
        // override in subclass if required
    }

    /**
     * Unlike the getters above it has no attachment check, so it needs an attached modifier with a
     * surface. The surface's translatePoint does the conversion and gives the result.
     */
    public final boolean getPointRelativeTo(PointF point, IHitTestable relativeTo) {
        return parentSurface.translatePoint(point, relativeTo);
    }
}
