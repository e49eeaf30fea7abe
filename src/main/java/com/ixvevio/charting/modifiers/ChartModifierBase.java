package com.ixvevio.charting.modifiers;

import android.content.Context;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.Predicates;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.IRenderableSeriesArea;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceProvider;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.utility.touch.IReceiveMotionEvents;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;
import com.ixvevio.core.utility.touch.ReceiveMotionEventsBase;

import java.util.Collections;
import java.util.List;

/**
 * {@link ChartModifierBase} is a base class for all chart modifiers.
 */
@SuppressWarnings("unused")
public abstract class ChartModifierBase extends ReceiveMotionEventsBase implements IChartModifier, IIxveVioSurfaceProvider {
    private boolean receiveHandledEvents;
    private String eventsGroupTag = IReceiveMotionEvents.TAG;

    private IIxveVioSurface parentSurface;
    private final AttachableServiceContainer services;
    private boolean isEnabled;

    public ChartModifierBase() {
        this.services = new AttachableServiceContainer();
        this.isEnabled = true;

        // Registering itself lets code that resolves IChartModifier from this modifier's own
        // container find this instance.
        this.services.registerService(IChartModifier.class, this);
    }

    /**
     * Gets access to the local Services to allow querying or registering additional services within the scope of this modifier
     */
    @Override
    public final IServiceContainer getServices() {
        return services;
    }

    /**
     * Gets IxveVio surface, this modifier is attached to
     */
    public final IIxveVioSurface getParentSurface() {
        return parentSurface;
    }

    /**
     * Reports if IxveVio surface should continue to pass events (even if event was already handled) to this modifier.
     */
    @Override
    public final boolean getReceiveHandledEvents() {
        return receiveHandledEvents;
    }

    /**
     * Sets whether IxveVio surface should continue to pass events (even if event was already handled) to this modifier.
     */
    public final void setReceiveHandledEvents(boolean value) {
        receiveHandledEvents = value;
    }

    /**
     * Gets modifiers grouping.
     */
    @Override
    public String getEventsGroupTag() {
        return eventsGroupTag;
    }

    /**
     * Sets modifiers grouping.
     */
    public void setEventsGroupTag(String eventsGroupTag) {
        this.eventsGroupTag = eventsGroupTag;
    }

    /**
     * Indicates if this modifier is enabled.
     */
    @Override
    public final boolean getIsEnabled() {
        return isEnabled;
    }

    @Override
    public final void setIsEnabled(boolean value) {
        // Returns early on an unchanged value, so onIsEnabledChanged fires only on a real change.
        if (isEnabled == value) {
            return;
        }

        isEnabled = value;
        onIsEnabledChanged(value);
    }

    /**
     * A direct hit, or a source that is not a ModifierGroup, is tested against this modifier's
     * surface. Otherwise the group's surface is used. Gives false when there is no surface to
     * test, as when detached.
     */
    protected boolean isWithinSourceBounds(float x, float y, boolean directHit, IReceiveMotionEvents sourceMode) {
        final IHitTestable modifierSurface =
                directHit || !(sourceMode instanceof ModifierGroup) ?
                        getModifierSurface() : ((ModifierGroup) sourceMode).getModifierSurface();

        return modifierSurface != null && modifierSurface.isPointWithinBounds(x, y);
    }

    /**
     * Gets all the renderable series known to this ChartModifier
     */
    public final List getRenderableSeries() {
        // While detached this returns an empty list, so callers can iterate it without a null
        // check.
        return services.isAttached() ? parentSurface.getRenderableSeries() : Collections.emptyList();
    }

    /**
     * Gets all the X axes known to this ChartModifier
     */
    public final List<IAxis> getXAxes() {
        return services.isAttached() ? parentSurface.getXAxes() : Collections.<IAxis>emptyList();
    }

    /**
     * Gets all the Y axes known to this ChartModifier
     */
    public final List<IAxis> getYAxes() {
        return services.isAttached() ? parentSurface.getYAxes() : Collections.<IAxis>emptyList();
    }

    /**
     * Gets an {@link IAxis X-Axis} from the modifier parent surface by its axis id, if present or NULL value otherwise
     */
    protected final IAxis getXAxis(String axisId) {
        // Returns null both when detached and when the surface has no X axis collection.
        if (!services.isAttached()) {
            return null;
        }

        final AxisCollection axes = parentSurface.getXAxes();
        return axes != null ? axes.getAxisById(axisId) : null;
    }

    /**
     * Gets an {@link IAxis Y-Axis} from the modifier parent surface by its axis id, if present or NULL value otherwise
     */
    protected final IAxis getYAxis(String axisId) {
        if (!services.isAttached()) {
            return null;
        }

        final AxisCollection axes = parentSurface.getYAxes();
        return axes != null ? axes.getAxisById(axisId) : null;
    }

    /**
     * Gets the primary {@link IAxis X-Axis}
     */
    @Override
    public IAxis getXAxis() {
        if (!services.isAttached()) {
            return null;
        }

        final AxisCollection axes = parentSurface.getXAxes();
        // Returns null for a null or empty collection; otherwise picks the axis matching the
        // primary-axis predicate.
        return !ListUtil.isNullOrEmpty(axes) ? ListUtil.single(axes, Predicates.PRIMARY_AXIS_PREDICATE) : null;
    }

    /**
     * Gets the primary {@link IAxis Y-Axis}
     */
    public IAxis getYAxis() {
        if (!services.isAttached()) {
            return null;
        }

        final AxisCollection axes = parentSurface.getYAxes();
        return !ListUtil.isNullOrEmpty(axes) ? ListUtil.single(axes, Predicates.PRIMARY_AXIS_PREDICATE) : null;
    }

    /**
     * Gets the {@link IChartModifierSurface ModifierSurface} the modifier is attached to
     */
    @Override
    public final IChartModifierSurface getModifierSurface() {
        return services.isAttached() ? parentSurface.getModifierSurface() : null;
    }

    /**
     * Gets the {@link IRenderableSeriesArea RenderableSeriesArea} the modifier is attached to
     */
    protected final IRenderableSeriesArea getRenderableSeriesArea() {
        return services.isAttached() ? parentSurface.getRenderableSeriesArea() : null;
    }

    /**
     * Gets the {@link Context} of the parent {@link IIxveVioSurface}.
     */
    @Override
    public final Context getContext() {
        return services.isAttached() ? parentSurface.getContext() : null;
    }

    /**
     * This has no attach check, so it must only be called while attached, because parentSurface is
     * null after detach.
     */
    public final boolean getPointRelativeTo(PointF point, IHitTestable target) {
        return parentSurface.translatePoint(point, target);
    }

    /**
     * @param receiver - modifier of current chart
     * @param sourceMove - motion event source
     * @return modifier of the source group with the same events group tag and class as "receiver" modifier, null otherwise
     */
    protected static IChartModifier getMasterModifier(final IChartModifier receiver, final IReceiveMotionEvents sourceMove) {
        // A match needs a ModifierGroup source, a child with the receiver's events group tag, and
        // exactly the receiver's class. A subclass does not match.
        final ModifierGroup group = Guard.as(sourceMove, ModifierGroup.class);
        if (group != null) {
            final IChartModifier masterModifier = group.getChildModifierByTag(receiver.getEventsGroupTag());
            if (masterModifier != null && masterModifier.getClass() == receiver.getClass()) { // must be the same modifier type as receiver
                return masterModifier;
            }
        }

        return null;
    }

    /**
     * Notifies {@link ChartModifierBase} about new theme provider.
     */
    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        // The local container is attached first, then the parent surface is read from the given
        // services. The container must supply an IIxveVioSurface, since its theme is read right
        // away. A theme is applied only when a provider exists for the surface's theme.
        this.services.attachTo(services);
        parentSurface = services.getService(IIxveVioSurface.class);

        final IThemeProvider themeProvider = ThemeManager.getThemeProvider(parentSurface.getTheme());
        if (themeProvider != null) {
            applyThemeProvider(themeProvider);
        }
    }

    @Override
    public void detach() {
        // After this, the getters guarded by isAttached return empty lists or null again.
        parentSurface = null;
        services.detach();
    }

    @Override
    public final boolean isAttached() {
        return services.isAttached();
    }

    /**
     * These handlers do nothing by default; subclasses override only the notifications they react
     * to.
     */
    @Override
    public void onTouch(ModifierTouchEventArgs args) {
    }

    @Override
    public void onGenericMotion(ModifierTouchEventArgs args) {
    }

    @Override
    public void onRenderSurfaceRendered(RenderedMessage renderedMessage) {
    }

    @Override
    public void onAnnotationsDrasticallyChanged(IIxveVioSurface chartSurface) {
    }

    @Override
    public void onAnnotationsCollectionChanged(CollectionChangedEventArgs args) {
    }

    @Override
    public void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs args) {
    }

    @Override
    public void onRenderableSeriesDrasticallyChanged(IIxveVioSurface chartSurface) {
    }

    @Override
    public void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs args) {
    }

    @Override
    public void onXAxesDrasticallyChanged(IIxveVioSurface chartSurface) {
    }

    @Override
    public void onXAxesCollectionChanged(CollectionChangedEventArgs args) {
    }

    @Override
    public void onYAxesDrasticallyChanged(IIxveVioSurface chartSurface) {
    }

    @Override
    public void onYAxesCollectionChanged(CollectionChangedEventArgs args) {
    }

    @Override
    public void onParentSurfaceResized(ResizedMessage resizedMessage) {
    }

    /**
     * Called from setIsEnabled only after the value has changed.
     */
    protected void onIsEnabledChanged(boolean isEnable) {
    }
}
