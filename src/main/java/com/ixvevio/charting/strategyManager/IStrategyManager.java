package com.ixvevio.charting.strategyManager;

/**
 * Holds the surface's current coordinate system, from which annotations choose their placement
 * strategy.
 */
public interface IStrategyManager
{
    CoordinateSystem getCurrentCoordinateSystem();
}
