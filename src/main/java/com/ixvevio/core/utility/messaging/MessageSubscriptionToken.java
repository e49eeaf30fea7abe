/*
 * Handle returned by subscribe that identifies one subscription by instance identity and can
 * cancel it through dispose. It holds the aggregator weakly, and its constructor requires the
 * message type to implement IMessage.
 */
package com.ixvevio.core.utility.messaging;

import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.core.utility.Guard;

import java.lang.ref.WeakReference;

public final class MessageSubscriptionToken extends DisposableBase
{
    private WeakReference aggregator;
    private Class messageType;

    public MessageSubscriptionToken(IEventAggregator eventAggregator, Class messageType)
    {
        Guard.notNull(eventAggregator, "eventAggregator");
        if (!IMessage.class.isAssignableFrom(messageType))
        {
            throw new IllegalArgumentException("messageType");
        }
        this.aggregator = new WeakReference<>(eventAggregator);
        this.messageType = messageType;
    }

    public Class getMessageType()
    {
        return messageType;
    }

    @Override // com.ixvevio.core.framework.DisposableBase
    public void dispose()
    {
        // If the aggregator has been collected, dispose does nothing. Disposing a second time
        // finds no matching entry and removes nothing.
        IEventAggregator ea = (IEventAggregator)aggregator.get();
        if (ea != null)
        {
            ea.unsubscribe(this);
        }
    }
}
