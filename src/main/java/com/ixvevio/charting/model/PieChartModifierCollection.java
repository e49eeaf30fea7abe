/*
 * Holds pie-chart modifiers and passes pie-surface events on to each of them. attachTo looks up
 * the pie surface, attaches through the base class and, when asked, subscribes two handler objects
 * to rendered and resized messages on the event aggregator. Those handlers call back into this
 * collection, which loops over its items in index order and calls the same method on each item
 * cast to IPieChartModifier. detach removes both subscriptions before the base class detaches.
 */
package com.ixvevio.charting.model;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.IPieChartModifier;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.charting.visuals.ISciPieChartSurfaceChangeListener;
import com.ixvevio.charting.visuals.PieChartRenderedMessage;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.messaging.IEventAggregator;
import com.ixvevio.core.utility.messaging.MessageSubscriptionToken;

import java.util.Collection;

public class PieChartModifierCollection extends ChartModifierCollectionBase implements ISciPieChartSurfaceChangeListener
{
    /**
     * Created once per collection and reused across attach and detach cycles; their collection
     * field is set only while subscribed.
     */
    private final PieChartRenderedHandler renderedHandler = new PieChartRenderedHandler();
    private final ResizedHandler resizedHandler = new ResizedHandler();

    /**
     * Tokens returned by the event aggregator; unsubscribeFromEvents passes them back to remove
     * the two subscriptions.
     */
    private MessageSubscriptionToken renderedToken, resizedToken;

    public PieChartModifierCollection()
    {
        super();
    }

    public PieChartModifierCollection(Collection collection)
    {
        super(collection);
    }

    @Override
    public void attachTo(@NonNull IServiceContainer serviceContainer, boolean subscribeToEvents)
    {
        // The surface is looked up before super.attachTo runs, so parentSurface is already set
        // while the base class attaches.
        this.parentSurface = serviceContainer.getService(ISciPieChartSurface.class);
        super.attachTo(serviceContainer, subscribeToEvents);
        // With false, no handlers are registered, and the listener methods run only when something
        // calls them directly.
        if(subscribeToEvents)
        {
            subscribeToEvents(serviceContainer);
        }
    }

    private void subscribeToEvents(@NonNull IServiceContainer serviceContainer)
    {
        final IEventAggregator eventAggregator = serviceContainer.getService(IEventAggregator.class);
        // Back references are set before subscribing, because a handler dereferences collection as
        // soon as a message arrives.
        renderedHandler.collection = this;
        resizedHandler.collection = this;
        renderedToken = eventAggregator.subscribe(PieChartRenderedMessage.class, renderedHandler);
        resizedToken = eventAggregator.subscribe(ResizedMessage.class, resizedHandler);
    }

    @Override
    public void detach()
    {
        // Unsubscription comes first and reaches the event aggregator through getServices(),
        // before the base class detaches.
        if(isSubscribedToEvents())
        {
            unsubscribeFromEvents();
        }
        super.detach();
    }

    private void unsubscribeFromEvents()
    {
        IEventAggregator eventAggregator = this.getServices().getService(IEventAggregator.class);
        eventAggregator.unsubscribe(renderedToken);
        eventAggregator.unsubscribe(resizedToken);
        // Clears the back references set in subscribeToEvents; a later attach with
        // subscribeToEvents true sets them again.
        resizedHandler.collection = null;
        renderedHandler.collection = null;
    }

    @Override
    public void onParentPieSurfaceResized(ResizedMessage msg)
    {
        // The count is read once; the loop visits items 0 to n-1 in order, casting each to
        // IPieChartModifier, and does nothing on an empty collection.
        final int n = this.size();
        for(int i = 0; i < n; i++)
        {
            ((IPieChartModifier) get(i)).onParentPieSurfaceResized(msg);
        }
    }

    /**
     * Reached through PieChartRenderedHandler for each PieChartRenderedMessage, and forwarded in
     * the same index order.
     */
    @Override
    public void onPieRenderSurfaceRendered(PieChartRenderedMessage msg)
    {
        final int n = this.size();
        for(int i = 0; i < n; i++)
        {
            ((IPieChartModifier) get(i)).onPieRenderSurfaceRendered(msg);
        }
    }

    /**
     * The remaining callbacks arrive through ISciPieChartSurfaceChangeListener rather than the
     * aggregator subscriptions, and forward the same way.
     */
    @Override
    public void onPieRenderableSeriesDrasticallyChanged(ISciPieChartSurface pieChartSurface)
    {
        final int n = this.size();
        for(int i = 0; i < n; i++)
        {
            ((IPieChartModifier) get(i)).onPieRenderableSeriesDrasticallyChanged(pieChartSurface);
        }
    }

    @Override
    public void onPieRenderableSeriesCollectionChanged(CollectionChangedEventArgs args)
    {
        final int n = this.size();
        for(int i = 0; i < n; i++)
        {
            ((IPieChartModifier) get(i)).onPieRenderableSeriesCollectionChanged(args);
        }
    }

    @Override
    public void onSelectedPieSeriesCollectionChanged(CollectionChangedEventArgs args)
    {
        final int n = this.size();
        for(int i = 0; i < n; i++)
        {
            ((IPieChartModifier) get(i)).onSelectedPieSeriesCollectionChanged(args);
        }
    }

    @Override
    public void onSegmentCollectionDrasticallyChanged(IPieRenderableSeries pieRenderableSeries)
    {
        final int n = this.size();
        for(int i = 0; i < n; i++)
        {
            ((IPieChartModifier) get(i)).onSegmentCollectionDrasticallyChanged(pieRenderableSeries);
        }
    }

    @Override
    public void onSegmentsCollectionChanged(CollectionChangedEventArgs args)
    {
        final int n = this.size();
        for(int i = 0; i < n; i++)
        {
            ((IPieChartModifier) get(i)).onSegmentsCollectionChanged(args);
        }
    }

    @Override
    public void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs args)
    {
        final int n = this.size();
        for(int i = 0; i < n; i++)
        {
            ((IPieChartModifier) get(i)).onSelectedSegmentsCollectionChanged(args);
        }
    }
}
