/*
 * Subscription entry that holds its callback strongly, so the callback and whatever it captures
 * stay alive while the entry sits in the aggregator's list. deliver checks the message type and
 * then runs the callback.
 */
package com.ixvevio.core.utility.messaging;

import com.ixvevio.core.common.Action1;
import com.ixvevio.core.utility.Guard;

final class StrongSubscription implements IMessageSubscription
{
    private final MessageSubscriptionToken subscriptionToken;
    private final Action1 deliveryAction;
    private final Class messageType;

    public StrongSubscription(EventAggregator aggregator, MessageSubscriptionToken subscriptionToken, Action1 deliveryAction, Class messageType)
    {
        Guard.notNull(subscriptionToken, "subscriptionToken");
        Guard.notNull(deliveryAction, "deliveryAction");
        Guard.notNull(messageType, "messageType");

        this.subscriptionToken = subscriptionToken;
        this.deliveryAction = deliveryAction;
        this.messageType = messageType;
    }

    @Override
    public MessageSubscriptionToken getSubscriptionToken()
    {
        return subscriptionToken;
    }

    @Override
    public void deliver(IMessage message)
    {
        // isAssignableFrom accepts the registered class or any subtype. EventAggregator passes
        // only messages of the exact registered class, so this throws only when another caller
        // passes some other type.
        if (!this.messageType.isAssignableFrom(message.getClass()))
        {
            throw new IllegalArgumentException("Message is not the correct type");
        }

        this.deliveryAction.execute(message);
    }
}
