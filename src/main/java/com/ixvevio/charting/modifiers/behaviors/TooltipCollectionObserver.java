/*
 * Keeps a pie tooltip behavior's container in step with its tooltip collection. On each change,
 * removed tooltips leave the container and are detached, and added ones are attached to the
 * behavior's services and placed into the container. The container is then laid out and redrawn.
 */
package com.ixvevio.charting.modifiers.behaviors;

import com.ixvevio.charting.visuals.renderableSeries.tooltips.IPieSeriesTooltip;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.List;

class TooltipCollectionObserver implements ICollectionObserver {

    final PieChartTooltipBehavior behavior;

    TooltipCollectionObserver(PieChartTooltipBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onCollectionChanged(ObservableCollection sender, CollectionChangedEventArgs args) {
        List<IPieSeriesTooltip> oldItems = args.getOldItems();
        for (IPieSeriesTooltip tooltip : oldItems) {
            // Each old tooltip is taken out of the container before it is detached; new ones are
            // attached before they are placed.
            tooltip.removeFrom(behavior.tooltipContainer);
            tooltip.detach();
        }

        List<IPieSeriesTooltip> newItems = args.getNewItems();
        for (IPieSeriesTooltip tooltip : newItems) {
            tooltip.attachTo(behavior.services);
            tooltip.placeInto(behavior.tooltipContainer);
        }
        behavior.tooltipContainer.requestLayout();
        behavior.tooltipContainer.invalidate();
    }
}
