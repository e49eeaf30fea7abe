/*
 * Tracks the chart's current coordinate system and pushes changes to annotations. The constructor
 * subscribes to CoordinateSystemMessage on the surface's event aggregator. Each message stores the
 * new system and calls onStrategyManagerChanged on every annotation while surface updates are
 * suspended. Until the first message arrives, getCurrentCoordinateSystem returns null.
 */
package com.ixvevio.charting.strategyManager;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.core.utility.messaging.IEventAggregator;

import java.util.ArrayList;

/**
 * DefaultStrategyManager class is default implementation of {@link IStrategyManager} interface.
 */
public class DefaultStrategyManager implements IStrategyManager
{
    private final IIxveVioSurface surface;
    private CoordinateSystem currentCoordinateSystem;

    public DefaultStrategyManager(IIxveVioSurface surface){
        this.surface = surface;

        surface.getServices().getService(IEventAggregator.class).
                subscribe(CoordinateSystemMessage.class, new Action1<CoordinateSystemMessage>()
                {
                    @Override
                    public void execute(CoordinateSystemMessage coordinateSystemMessage)
                    {
                        DefaultStrategyManager.this.updateCoordinateSystem(coordinateSystemMessage.getCoordinateSystem());
                    }
                }, true);
    }

    final void updateCoordinateSystem(CoordinateSystem newCoordinateSystem){
        // The system is stored before notifying, so annotations that query this manager from their
        // callback already see the new system.
        currentCoordinateSystem = newCoordinateSystem;

        final IDisposable suspender = surface.suspendUpdates();
        try
        {
            ArrayList<IAnnotation> annotations = surface.getAnnotations();
            // A null annotation list skips notification, but the new system has still been stored.
            if(annotations != null) {
                for (int i = 0, size = annotations.size(); i < size; i++)
                {
                    annotations.get(i).onStrategyManagerChanged(this);
                }
            }
        }
        finally
        {
            // Runs in finally so surface updates resume even if an annotation callback throws.
            suspender.dispose();
        }
    }

    @Override
	public final CoordinateSystem getCurrentCoordinateSystem()
    {
        return currentCoordinateSystem;
    }
}
