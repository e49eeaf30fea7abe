/*
 * Checks how MotionEventManager routes touch events. Subscribing a receiver adds a dispatcher to a
 * publisher. A touch on that publisher reaches the subscribed receiver as master, then each
 * receiver in the same motion-event group as a peer, even one held by another manager. Each
 * delivery says whether the point lay within the source's bounds and which receiver it came from.
 * Disabled receivers are skipped, and once an event is handled, only receivers that ask for
 * handled events still get it. Publisher plays the view that forwards touches; Receiver logs what
 * it receives.
 */
package com.ixvevio.core.utility.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.ixvevio.core.framework.IHitTestable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MotionEventManagerTest {
    /**
     * One log is shared by all receivers, so its entries show the overall delivery order across
     * managers.
     */
    private final List<String> log = new ArrayList<>();

    private static final class Publisher implements IPublishMotionEvents {
        final List<IMotionEventDispatcher> dispatchers = new ArrayList<>();

        @Override
        public void addMotionEventDispatcher(IMotionEventDispatcher dispatcher) {
            dispatchers.add(dispatcher);
        }

        @Override
        public void removeMotionEventDispatcher(IMotionEventDispatcher dispatcher) {
            dispatchers.remove(dispatcher);
        }

        /**
         * Iterates over a copy so dispatchers can be removed during the loop. The event counts as
         * handled if any dispatcher handled it.
         */
        boolean touch(MotionEvent e) {
            boolean handled = false;
            for (IMotionEventDispatcher dispatcher : new ArrayList<>(dispatchers)) {
                handled |= dispatcher.onTouchEvent(e);
            }
            return handled;
        }
    }

    /**
     * Its own events source, spanning 0..100 in both directions; points are not moved.
     */
    private class Receiver extends ReceiveMotionEventsBase implements IReceiveMotionEventGroup, IHitTestable {
        final String name;
        final String group;
        boolean enabled = true;
        boolean receiveHandled;
        boolean handles;

        Receiver(String name, String group) {
            this.name = name;
            this.group = group;
        }

        @Override
        public String getMotionEventGroup() {
            return group;
        }

        @Override
        public IHitTestable getEventsSource() {
            return this;
        }

        @Override
        public boolean getPointRelativeTo(PointF point, IHitTestable relativeTo) {
            return true;
        }

        @Override
        public boolean isPointWithinBounds(float x, float y) {
            // Only 0..100 on both axes counts as inside, so a touch at x = 500 is reported as
            // outside.
            return x >= 0 && x <= 100 && y >= 0 && y <= 100;
        }

        @Override
        public boolean isPointWithinBounds(float x, float y, IHitTestable relativeTo) {
            return false;
        }

        @Override
        public boolean getBoundsRelativeTo(Rect bounds, IHitTestable relativeTo) {
            return false;
        }

        @Override
        public boolean getBoundsRelativeTo(RectF bounds, IHitTestable relativeTo) {
            return false;
        }

        @Override
        public boolean translatePoint(PointF point, IHitTestable relativeTo) {
            return false;
        }

        @Override
        public View getView() {
            return null;
        }

        @Override
        public boolean getIsEnabled() {
            return enabled;
        }

        @Override
        public boolean getReceiveHandledEvents() {
            return receiveHandled;
        }

        @Override
        public void onGenericMotion(ModifierTouchEventArgs args) {
        }

        @Override
        public void onTouch(ModifierTouchEventArgs args) {
            // Logs the name, master or peer, "outside" when the point missed the source's bounds,
            // and the originating receiver's name.
            log.add(name + (args.isMaster ? " master" : " peer") + (args.isInSourceBounds ? "" : " outside") + (args.source == null ? "" : " from " + ((Receiver) args.source).name));
            // OR-assignment, so a receiver that does not handle the event never clears a flag an
            // earlier receiver set.
            args.isHandled |= handles;
        }
    }

    private static MotionEvent down(float x, float y) {
        // A single-pointer ACTION_DOWN at (x, y), with zero times and no meta state.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    @Test
    public void routesEventsToSubscribersAndTheirGroupPeers() {
        final MotionEventManager first = new MotionEventManager();
        final MotionEventManager second = new MotionEventManager();
        final Publisher chart1 = new Publisher();
        final Publisher chart2 = new Publisher();
        final Receiver a = new Receiver("a", "sync");
        final Receiver b = new Receiver("b", "sync");
        final Receiver other = new Receiver("other", "other");
        first.subscribe(chart1, a);
        second.subscribe(chart2, b);
        second.subscribe(chart2, other);

        // Nobody handles this touch, so the publisher returns false. b hears it as a peer because
        // it shares the sync group; other, in its own group, does not.
        assertFalse(chart1.touch(down(10, 10)));
        assertEquals(Arrays.asList("a master from a", "b peer from a"), log);

        log.clear();
        // x = 500 is outside the 0..100 bounds, so every delivery carries the outside flag. other
        // is master of its own dispatcher on chart2 and has no peers.
        chart2.touch(down(500, 10));
        assertEquals(Arrays.asList("b master outside from b", "a peer outside from b", "other master outside from other"), log);

        // Unsubscribing by publisher removes both of chart2's dispatchers; unsubscribing by
        // receiver removes a's dispatcher from chart1.
        second.unsubscribe(chart2);
        first.unsubscribe(a);
        assertTrue(chart1.dispatchers.isEmpty() && chart2.dispatchers.isEmpty());
    }

    @Test
    public void skipsDisabledReceiversAndHandledEventsUnlessAskedFor() {
        final MotionEventManager manager = new MotionEventManager();
        final Publisher chart = new Publisher();
        final Receiver master = new Receiver("master", "g");
        final Receiver disabled = new Receiver("disabled", "g");
        final Receiver skipped = new Receiver("skipped", "g");
        final Receiver wantsHandled = new Receiver("wantsHandled", "g");
        master.handles = true;
        disabled.enabled = false;
        disabled.receiveHandled = true;
        wantsHandled.receiveHandled = true;
        manager.subscribe(chart, master);
        manager.subscribe(new Publisher(), disabled);
        manager.subscribe(new Publisher(), skipped);
        manager.subscribe(new Publisher(), wantsHandled);

        // master handles the event. disabled is skipped although it wants handled events, skipped
        // misses it because it is already handled, and wantsHandled still receives it, so touch
        // returns true.
        assertTrue(chart.touch(down(1, 1)));
        assertEquals(Arrays.asList("master master from master", "wantsHandled peer from master"), log);

        // re-subscribing moves the receiver to the new publisher
        manager.subscribe(new Publisher(), master);
        assertTrue(chart.dispatchers.isEmpty());
        for (Receiver r : Arrays.asList(master, disabled, skipped, wantsHandled)) {
            manager.unsubscribe(r);
        }
    }
}
