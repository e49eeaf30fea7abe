/*
 * Routes published messages to callbacks registered per message class. subscribe builds a token
 * plus a strong or weak subscription entry and appends it to the list for that class in
 * subscriptionsByType. publish looks up the list for the message's exact runtime class and calls
 * deliver on each entry. unsubscribe removes the entries holding that very token instance. All
 * three paths synchronize on one lock, and delivery runs while that lock is held.
 */
package com.ixvevio.core.utility.messaging;

import androidx.annotation.NonNull;

import com.ixvevio.core.common.Action1;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EventAggregator implements IEventAggregator
{
    private final Object lock = new Object();
    /**
     * Keys are message classes and values are lists of IMessageSubscription in subscription order.
     * A list is created on the first subscribe for its class and stays in the map after it
     * empties.
     */
    private final Map subscriptionsByType = new HashMap();

    @Override
    public MessageSubscriptionToken subscribe(Class messageType, Action1 deliveryAction)
    {
        // The two-argument form always keeps a strong reference to the callback.
        return addSubscription(deliveryAction, messageType, true);
    }

    @Override
    public MessageSubscriptionToken subscribe(Class messageType, Action1 DeliveryAction, boolean keepStrongReference)
    {
        return addSubscription(DeliveryAction, messageType, keepStrongReference);
    }

    @Override
    public void unsubscribe(MessageSubscriptionToken subscriptionToken)
    {
        removeSubscription(subscriptionToken);
    }

    @Override
    public void publish(@NonNull IMessage message)
    {
        deliverMessage(message);
    }

    private MessageSubscriptionToken addSubscription(@NonNull Action1 deliveryAction,
                                                     @NonNull Class messageType,
                                                     boolean useStrongReference)
    {
        Guard.notNull(deliveryAction, "deliveryAction");
        Guard.notNull(messageType, "messageType");

        synchronized (lock)
        {
            List handlerList = (List)subscriptionsByType.get(messageType);

            if (handlerList == null)
            {
                handlerList = new ArrayList();
                subscriptionsByType.put(messageType, handlerList);
            }

            // The token constructor throws IllegalArgumentException for a class that does not
            // implement IMessage, so subscribing with a non-message class fails here.
            MessageSubscriptionToken token = new MessageSubscriptionToken(this, messageType);
            IMessageSubscription item;
            if (useStrongReference)
            {
                item = new StrongSubscription(this, token, deliveryAction, messageType);
            }
            else
            {
                item = new WeakSubscription(this, token, deliveryAction, messageType);
            }
            handlerList.add(item);

            return token;
        }
    }

    private void removeSubscription(@NonNull MessageSubscriptionToken subscriptionToken)
    {
        Guard.notNull(subscriptionToken, "subscriptionToken");

        synchronized (lock)
        {
            Class messageType = subscriptionToken.getMessageType();
            List handlerList = (List)subscriptionsByType.get(messageType);
            if (handlerList == null)
            {
                return;
            }
            // Matches are collected first and removed afterwards, so handlerList is not changed
            // while it is being scanned. An unknown or already removed token matches nothing, and
            // the call then does nothing.
            List items = ListUtil.where(handlerList, new TokenMatchPredicate(this, subscriptionToken));
            Iterator iterator = items.iterator();
            while (iterator.hasNext())
            {
                handlerList.remove((IMessageSubscription)iterator.next());
            }
        }
    }

    private void deliverMessage(IMessage message)
    {
        Guard.notNull(message, "message");

        synchronized (lock)
        {
            // The lookup uses the exact runtime class, so a subscriber registered for a superclass
            // or interface does not receive instances of its subclasses.
            Class messageType = message.getClass();
            List handlerList = (List)subscriptionsByType.get(messageType);
            if (handlerList == null)
            {
                return;
            }

            // A callback may subscribe or unsubscribe during delivery, because the lock is
            // reentrant for the same thread and the loop walks a copy. Such changes take effect
            // from the next publish. An exception from a callback stops delivery to the remaining
            // entries and reaches the publisher.
            for (IMessageSubscription sub : new ArrayList<IMessageSubscription>((List<IMessageSubscription>)handlerList))
            {
                sub.deliver(message);
            }
        }
    }
}
