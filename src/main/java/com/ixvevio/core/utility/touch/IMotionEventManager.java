/*
 * Registers a receiver for a publisher's motion events and removes it again.
 */
package com.ixvevio.core.utility.touch;

public interface IMotionEventManager
{
    void subscribe(IPublishMotionEvents publisher, IReceiveMotionEvents receiver);

    void unsubscribe(IReceiveMotionEvents receiver);
}
