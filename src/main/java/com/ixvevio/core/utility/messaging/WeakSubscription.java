/*
 * Subscription entry that holds its callback through a weak reference, so the entry alone does not
 * keep the callback alive. Once the callback is collected, deliver quietly skips it. The entry
 * itself stays in the aggregator's list until its token is unsubscribed.
 */
package com.ixvevio.core.utility.messaging;

import com.ixvevio.core.common.Action1;
import com.ixvevio.core.utility.Guard;

import java.lang.ref.WeakReference;

final class WeakSubscription implements IMessageSubscription
{
    private final MessageSubscriptionToken subscriptionToken;
    private final WeakReference actionReference;
    private final Class messageType;

    public WeakSubscription(EventAggregator aggregator, MessageSubscriptionToken subscriptionToken, Action1 deliveryAction, Class messageType)
    {
        Guard.notNull(subscriptionToken, "subscriptionToken");
        Guard.notNull(deliveryAction, "deliveryAction");
        Guard.notNull(messageType, "messageType");

        this.subscriptionToken = subscriptionToken;
        this.actionReference = new WeakReference<>(deliveryAction);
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
        if (!messageType.isAssignableFrom(message.getClass()))
        {
            throw new IllegalArgumentException("Message is not the correct type");
        }

        // The callback is read into a local once, so it cannot be collected between the null check
        // and the call.
        Action1 deliveryAction = (Action1)actionReference.get();
        if (deliveryAction != null)
        {
            deliveryAction.execute(message);
        }
    }
}
