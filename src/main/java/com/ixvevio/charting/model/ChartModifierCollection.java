/*
 * Attaches chart modifiers to a surface and passes surface notifications on to them. attachTo
 * finds the parent surface and lets the base class attach each modifier. When asked, it subscribes
 * two handler objects to rendered and resized messages on the event aggregator. detach removes
 * that subscription before the base clears the services. Each listener callback forwards to every
 * modifier in collection order.
 */
package com.ixvevio.charting.model;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.modifiers.IChartModifierBase;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceBase;
import com.ixvevio.charting.visuals.IIxveVioSurfaceChangeListener;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.messaging.IEventAggregator;
import com.ixvevio.core.utility.messaging.MessageSubscriptionToken;

import java.util.Collection;

public class ChartModifierCollection extends ChartModifierCollectionBase implements IIxveVioSurfaceChangeListener {
    /**
     * Tokens returned by the event aggregator, kept so that unsubscribeFromEvents removes exactly
     * these subscriptions.
     */
    private MessageSubscriptionToken renderedToken;
    private MessageSubscriptionToken resizedToken;

    /**
     * Created once per collection and reused across attach cycles; their target points at this
     * collection only while subscribed.
     */
    private final RenderedMessageHandler renderedListener;
    private final ResizedMessageHandler resizedListener;

    public ChartModifierCollection() {
        super();

        renderedListener = new RenderedMessageHandler();
        resizedListener = new ResizedMessageHandler();
    }

    public ChartModifierCollection(Collection<IChartModifierBase> collection) {
        super(collection);

        renderedListener = new RenderedMessageHandler();
        resizedListener = new ResizedMessageHandler();
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services, boolean subscribeEvents) {
        // Assigned before super.attachTo because the base passes parentSurface to the motion event
        // manager when it subscribes each modifier.
        parentSurface = services.getService(IIxveVioSurface.class);

        super.attachTo(services, subscribeEvents);

        if (subscribeEvents)
            subscribeToEvents(services);
    }

    /**
     * Targets are set before subscribing, so a handler never forwards a message to a null target.
     */
    private void subscribeToEvents(@NonNull IServiceContainer services) {
        IEventAggregator eventAggregator = services.getService(IEventAggregator.class);

        renderedListener.target = this;
        resizedListener.target = this;

        renderedToken = eventAggregator.subscribe(RenderedMessage.class, renderedListener);
        resizedToken = eventAggregator.subscribe(ResizedMessage.class, resizedListener);
    }

    @Override
    public void detach() {
        // Must run before super.detach, which nulls the services that unsubscribeFromEvents reads
        // through getServices().
        if (isSubscribedToEvents()) {
            unsubscribeFromEvents();
        }

        super.detach();
    }

    private void unsubscribeFromEvents() {
        final IEventAggregator eventAggregator = getServices().getService(IEventAggregator.class);

        eventAggregator.unsubscribe(renderedToken);
        eventAggregator.unsubscribe(resizedToken);

        // Clearing the targets drops the handlers' references to this collection; a message
        // reaching them afterwards would throw NullPointerException.
        renderedListener.target = null;
        resizedListener.target = null;
    }

    /**
     * Here and in every forwarding method below, each item must be an IChartModifier or the cast
     * throws ClassCastException; modifiers are called in collection order.
     */
    @Override
    public void onParentSurfaceResized(ResizedMessage message) {
        for (IChartModifierBase chartModifier : this) {
            ((IChartModifier) chartModifier).onParentSurfaceResized(message);
        }
    }

    @Override
    public void onRenderSurfaceRendered(RenderedMessage message) {
        for (IChartModifierBase chartModifier : this) {
            ((IChartModifier) chartModifier).onRenderSurfaceRendered(message);
        }
    }

    @Override
    public void onXAxesDrasticallyChanged(IIxveVioSurface chartSurface) {
        for (IChartModifierBase chartModifier : this) {
            ((IChartModifier) chartModifier).onXAxesDrasticallyChanged(chartSurface);
        }
    }

    @Override
    public void onYAxesDrasticallyChanged(IIxveVioSurface chartSurface) {
        for (IChartModifierBase chartModifier : this) {
            ((IChartModifier) chartModifier).onYAxesDrasticallyChanged(chartSurface);
        }
    }

    @Override
    public void onRenderableSeriesDrasticallyChanged(IIxveVioSurface chartSurface) {
        for (IChartModifierBase chartModifier : this) {
            ((IChartModifier) chartModifier).onRenderableSeriesDrasticallyChanged(chartSurface);
        }
    }

    @Override
    public void onAnnotationsDrasticallyChanged(IIxveVioSurface chartSurface) {
        for (IChartModifierBase chartModifier : this) {
            ((IChartModifier) chartModifier).onAnnotationsDrasticallyChanged(chartSurface);
        }
    }

    @Override
    public void onXAxesCollectionChanged(CollectionChangedEventArgs args) {
        for (IChartModifierBase chartModifier : this) {
            ((IChartModifier) chartModifier).onXAxesCollectionChanged(args);
        }
    }

    @Override
    public void onYAxesCollectionChanged(CollectionChangedEventArgs args) {
        for (IChartModifierBase chartModifier : this) {
            ((IChartModifier) chartModifier).onYAxesCollectionChanged(args);
        }
    }

    @Override
    public void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs args) {
        for (IChartModifierBase chartModifier : this) {
            ((IChartModifier) chartModifier).onRenderableSeriesCollectionChanged(args);
        }
    }

    @Override
    public void onAnnotationsCollectionChanged(CollectionChangedEventArgs args) {
        for (IChartModifierBase chartModifier : this) {
            ((IChartModifier) chartModifier).onAnnotationsCollectionChanged(args);
        }
    }

    @Override
    public void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs args) {
        for (IChartModifierBase chartModifier : this) {
            ((IChartModifier) chartModifier).onSelectedSeriesCollectionChanged(args);
        }
    }
}
