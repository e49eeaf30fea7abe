/*
 * Publish/subscribe contract: subscribe returns a token that later identifies that subscription to
 * unsubscribe, and publish hands a message to matching subscribers.
 */
package com.ixvevio.core.utility.messaging;

import com.ixvevio.core.common.Action1;

public interface IEventAggregator
{
    MessageSubscriptionToken subscribe(Class messageType, Action1 DeliveryAction);

    MessageSubscriptionToken subscribe(Class messageType, Action1 DeliveryAction, boolean keepStrongReference);

    void unsubscribe(MessageSubscriptionToken subscriptionToken);

    void publish(IMessage message);
}
