package com.ixvevio.core.utility.touch;

/**
 * Source of motion events, which hands each event to its dispatchers.
 */
public interface IPublishMotionEvents
{
    void addMotionEventDispatcher(IMotionEventDispatcher dispatcher);

    void removeMotionEventDispatcher(IMotionEventDispatcher dispatcher);
}
