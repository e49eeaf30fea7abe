package com.ixvevio.core.utility.messaging;

interface IMessageSubscription
{
    MessageSubscriptionToken getSubscriptionToken();

    /**
     * Throws IllegalArgumentException when the message is not of the subscribed type.
     */
    void deliver(IMessage message);
}
