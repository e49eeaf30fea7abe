/*
 * Predicate used during unsubscribe. It selects entries whose token is the very same instance as
 * the given one, compared by reference rather than by equals.
 */
package com.ixvevio.core.utility.messaging;

import com.ixvevio.core.common.Predicate;

class TokenMatchPredicate implements Predicate
{
    final MessageSubscriptionToken token;

    @Override
    public boolean select(Object o)
    {
        IMessageSubscription item = (IMessageSubscription)o;
        return isTokenMatch(item);
    }

    TokenMatchPredicate(EventAggregator eventAggregator, MessageSubscriptionToken token)
    {
        this.token = token;
    }

    public boolean isTokenMatch(IMessageSubscription item)
    {
        return token == item.getSubscriptionToken();
    }
}
