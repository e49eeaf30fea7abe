/*
 * Checks the event aggregator's delivery rules. Subscribers added with and without the false flag
 * both receive messages until they are unsubscribed, either through the aggregator or by disposing
 * their token. A subscriber can unsubscribe itself during delivery without the next subscriber
 * missing the message. Delivery is matched on the exact message class. Tokens, messages and
 * subscriptions reject bad arguments with IllegalArgumentException.
 */
package com.ixvevio.core.utility.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixvevio.core.common.Action1;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EventAggregatorTest {
    static class TestMessage extends MessageBase {
        TestMessage(Object sender) {
            super(sender);
        }
    }

    static final class DerivedMessage extends TestMessage {
        DerivedMessage(Object sender) {
            super(sender);
        }
    }

    /**
     * Names of the subscribers in delivery order. A fresh test instance starts it empty.
     */
    private final List<String> received = new ArrayList<>();

    private Action1<TestMessage> recorder(final String name) {
        return new Action1<TestMessage>() {
            @Override
            public void execute(TestMessage message) {
                received.add(name);
            }
        };
    }

    @Test
    public void deliversToStrongAndWeakSubscribersUntilUnsubscribed() {
        final EventAggregator aggregator = new EventAggregator();
        // Kept in a local variable, unlike the other recorder, so this action stays reachable for
        // the whole test.
        final Action1<TestMessage> weakAction = recorder("weak");
        final MessageSubscriptionToken strong = aggregator.subscribe(TestMessage.class, recorder("strong"));
        final MessageSubscriptionToken weak = aggregator.subscribe(TestMessage.class, weakAction, false);

        aggregator.publish(new TestMessage(this));
        aggregator.unsubscribe(strong);
        aggregator.publish(new TestMessage(this));
        weak.dispose();
        aggregator.publish(new TestMessage(this));

        // Trace: the first publish reaches strong and weak. After unsubscribe(strong), only weak
        // hears. After weak is disposed, nobody does.
        assertEquals(Arrays.asList("strong", "weak", "weak"), received);

        // a subscriber that unsubscribes itself on delivery does not cost the next one its message
        received.clear();
        // A one-element array lets the action read its own token, which exists only once subscribe
        // has returned.
        final MessageSubscriptionToken[] once = new MessageSubscriptionToken[1];
        once[0] = aggregator.subscribe(TestMessage.class, new Action1<TestMessage>() {
            @Override
            public void execute(TestMessage message) {
                received.add("once");
                aggregator.unsubscribe(once[0]);
            }
        });
        aggregator.subscribe(TestMessage.class, recorder("next"));
        aggregator.publish(new TestMessage(this));
        // next is still called after once removed itself during the same publish.
        assertEquals(Arrays.asList("once", "next"), received);
    }

    @Test
    public void messageRulesAndErrors() {
        final EventAggregator aggregator = new EventAggregator();
        aggregator.subscribe(TestMessage.class, recorder("base"));

        // lookup is by exact class, so a subclass message does not reach base-type subscribers
        aggregator.publish(new DerivedMessage(this));
        assertEquals(0, received.size());

        try {
            // A token for String, which is not a message type, is refused.
            new MessageSubscriptionToken(aggregator, String.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // A message must have a non-null sender.
            new TestMessage(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // A null action cannot be subscribed.
            aggregator.subscribe(TestMessage.class, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
