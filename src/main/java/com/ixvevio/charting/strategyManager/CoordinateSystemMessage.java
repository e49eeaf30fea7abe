/*
 * Carries a coordinate system value from a sender to the subscribers of this message type; the
 * sender goes to the logged message base and the value is fixed at construction.
 */
package com.ixvevio.charting.strategyManager;

import com.ixvevio.core.utility.messaging.LoggedMessageBase;

/**
 * Tells the strategy manager that the surface's coordinate system changed.
 */
public class CoordinateSystemMessage extends LoggedMessageBase
{
    private final CoordinateSystem coordinateSystem;

    public CoordinateSystemMessage(Object sender, CoordinateSystem coordinateSystem)
    {
        super(sender);
        this.coordinateSystem = coordinateSystem;
    }

    public final CoordinateSystem getCoordinateSystem()
    {
        return coordinateSystem;
    }
}
