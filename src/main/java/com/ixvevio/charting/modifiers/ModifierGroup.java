package com.ixvevio.charting.modifiers;

import androidx.annotation.NonNull;

import com.ixvevio.charting.model.ChartModifierCollection;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.touch.IReceiveMotionEventGroup;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

import java.util.Arrays;

/**
 * Takes a collection of {@link IChartModifier} instances and makes it
 * possible to use them as a single modifier on a {@link com.ixvevio.charting.visuals.IIxveVioSurface}.
 */
public class ModifierGroup extends ChartModifierBase implements IReceiveMotionEventGroup {

    private String motionEventGroup = "";
    private ChartModifierCollection childModifiers;

    /**
     * Initializes a new instance of the {@code ModifierGroup}
     * with the specified collection of modifiers.
     *
     * @param childModifiers The collection of modifiers which
     *                       will be managed by the new {@code ModifierGroup}.
     */
    public ModifierGroup(IChartModifier... childModifiers) {
        Guard.notNull(childModifiers, "childModifiers");
        for (int i = 0; i < childModifiers.length; i++) {
            // The message names the offending index, for example "childModifiers[2]", so a null
            // entry fails before anything is attached.
            Guard.notNull(childModifiers[i], String.format("childModifiers[%d]", i));
        }
        setChildModifiers(new ChartModifierCollection(Arrays.asList(childModifiers)));
    }

    /**
     * Initializes a new {@code ModifierGroup} with an
     * empty {@link ChartModifierCollection} of {@link IChartModifier}
     * child modifiers.
     */
    public ModifierGroup() {
        this(new IChartModifier[0]);
    }

    /**
     * Gets a value designating this {@code ModifierGroup} motion
     * event group tag.
     */
    @Override
    public final String getMotionEventGroup() {
        return motionEventGroup;
    }

    @Override
    public IHitTestable getEventsSource() {
        return getModifierSurface();
    }

    /**
     * Sets a value designating this {@code ModifierGroup}
     * motion event group tag.
     */
    public final void setMotionEventGroup(String motionEventGroup) {
        this.motionEventGroup = motionEventGroup;
    }

    /**
     * Gets the collection of {@link IChartModifier child modifiers}
     * which are currently managed by this {@code ModifierGroup}.
     */
    public final ChartModifierCollection getChildModifiers() {
        return childModifiers;
    }

    /**
     * Gets the {@link IChartModifier child modifier} which is tagged
     * with the specified {@code key} string.
     *
     * @param key The string which identifies the desired child modifier.
     * @return If any {@link IChartModifier child modifier} which currently
     * belongs to this {@code ModifierGroup} is tagged with the specified
     * {@code key} then the modifier is returned. Otherwise {@code null}
     * is returned.
     */
    public final IChartModifier getChildModifierByTag(String key) {
        // Returns the first match in collection order.
        for (IChartModifierBase sub : childModifiers) {
            if (sub.getEventsGroupTag().compareTo(key) == 0) {
                return (IChartModifier) sub;
            }
        }
        return null;
    }

    public final void setChildModifiers(ChartModifierCollection value) {
        // Returning on the same instance avoids detaching and then re-attaching the children.
        if (childModifiers == value) {
            return;
        }
        if (childModifiers != null) {
            // The old collection is detached before replacement, so it never stays wired to the
            // surface.
            childModifiers.detach();
        }
        childModifiers = value;
        // While the group is detached, the new collection is kept unattached until attachTo runs.
        if (value != null && isAttached()) {
            childModifiers.attachTo(getParentSurface().getServices(), false);
        }
    }

    /**
     * Called when this IxveVio modifier is added to the services container
     * and attached to the parent
     */
    @Override
    public void attachTo(@NonNull IServiceContainer serviceContainer) {
        super.attachTo(serviceContainer);
        // The children share the group's service container and are only attached if super.attachTo
        // succeeded.
        if (isAttached()) {
            childModifiers.attachTo(serviceContainer, false);
        }
    }

    /**
     * Called when this IxveVio modifier is detached
     */
    @Override
    public void detach() {
        // Children are detached before super.detach, while the group still counts as attached.
        if (isAttached()) {
            childModifiers.detach();
        }
        super.detach();
    }

    @Override
    public void applyThemeProvider(IThemeProvider iThemeProvider) {
        super.applyThemeProvider(iThemeProvider);
        for (IChartModifierBase modifier : childModifiers) {
            modifier.applyThemeProvider(iThemeProvider);
        }
    }

    /**
     * Called when a touch event occurs in the associated {@link com.ixvevio.charting.visuals.IIxveVioSurface}
     * @param e a {@link ModifierTouchEventArgs} containing the event arguments and consumption states
     */
    @Override
    public void onTouch(ModifierTouchEventArgs e) {
        // Children run in collection order. Once one marks the event handled, later children only
        // see it if they receive handled events. Disabled children are skipped.
        for (IChartModifierBase sub : childModifiers) {
            if (sub.getIsEnabled() &&
                    (sub.getReceiveHandledEvents() || !e.isHandled)) {
                sub.onTouch(e);
            }
        }
    }

    /**
     * Called when a generic motion event occurs
     * @param e a {@link ModifierTouchEventArgs} containing the event arguments and consumption states
     */
    @Override
    public void onGenericMotion(ModifierTouchEventArgs e) {
        for (IChartModifierBase sub : childModifiers) {
            if (sub.getIsEnabled() &&
                    (sub.getReceiveHandledEvents() || !e.isHandled)) {
                sub.onGenericMotion(e);
            }
        }
    }

    @Override
    protected void onIsEnabledChanged(boolean newValue) {
        // The group's state overwrites every child's own flag, so re-enabling the group enables
        // all children.
        for (IChartModifierBase sub : childModifiers) {
            sub.setIsEnabled(newValue);
        }
    }

    @Override
    public void onParentSurfaceResized(ResizedMessage message) {
        // The collection delegates to its children, and the base handling in ChartModifierBase is
        // not invoked for these callbacks.
        childModifiers.onParentSurfaceResized(message);
    }

    @Override
    public void onRenderSurfaceRendered(RenderedMessage message) {
        childModifiers.onRenderSurfaceRendered(message);
    }

    @Override
    public void onXAxesDrasticallyChanged(IIxveVioSurface ixveVioSurface) {
        childModifiers.onXAxesDrasticallyChanged(ixveVioSurface);
    }

    @Override
    public void onYAxesDrasticallyChanged(IIxveVioSurface ixveVioSurface) {
        childModifiers.onYAxesDrasticallyChanged(ixveVioSurface);
    }

    @Override
    public void onRenderableSeriesDrasticallyChanged(IIxveVioSurface ixveVioSurface) {
        childModifiers.onRenderableSeriesDrasticallyChanged(ixveVioSurface);
    }

    @Override
    public void onAnnotationsDrasticallyChanged(IIxveVioSurface ixveVioSurface) {
        childModifiers.onAnnotationsDrasticallyChanged(ixveVioSurface);
    }

    @Override
    public void onXAxesCollectionChanged(CollectionChangedEventArgs args) {
        childModifiers.onXAxesCollectionChanged(args);
    }

    @Override
    public void onYAxesCollectionChanged(CollectionChangedEventArgs args) {
        childModifiers.onYAxesCollectionChanged(args);
    }

    @Override
    public void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs args) {
        childModifiers.onRenderableSeriesCollectionChanged(args);
    }

    @Override
    public void onAnnotationsCollectionChanged(CollectionChangedEventArgs args) {
        childModifiers.onAnnotationsCollectionChanged(args);
    }

    @Override
    public void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs args) {
        childModifiers.onSelectedSeriesCollectionChanged(args);
    }

}
