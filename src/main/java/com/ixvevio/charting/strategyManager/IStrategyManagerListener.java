package com.ixvevio.charting.strategyManager;

/**
 * Told when the strategy manager or its coordinate system changes; null when detached.
 */
public interface IStrategyManagerListener
{
    void onStrategyManagerChanged(IStrategyManager strategyManager);
}
