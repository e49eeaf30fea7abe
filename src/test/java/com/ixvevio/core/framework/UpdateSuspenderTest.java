/*
 * Checks nested update suspension and object pooling. Closing any UpdateSuspender calls
 * decrementSuspend on its target. Only the last one to close also calls resumeUpdates, and only if
 * resume-on-close is still on. UpdateSuspender.using runs an action inside a suspension and still
 * resumes when the action throws. The pool test shows that put clears an object and get hands
 * pooled objects back before asking the factory for new ones.
 */
package com.ixvevio.core.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixvevio.core.common.Factory;
import com.ixvevio.core.utility.objectPooling.ObjectPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateSuspenderTest {
    /**
     * Logs each decrement and resume by name so the exact call sequence can be asserted.
     */
    private static final class Target implements ISuspendable {
        final List<String> calls = new ArrayList<>();

        @Override
        public IUpdateSuspender suspendUpdates() {
            return new UpdateSuspender(this);
        }

        @Override
        public void resumeUpdates(IUpdateSuspender suspender) {
            calls.add("resume");
        }

        @Override
        public void decrementSuspend() {
            calls.add("decrement");
        }
    }

    /**
     * The dirty flag shows whether the pool called clear when the item was put back.
     */
    private static final class Item implements ICleanable {
        boolean dirty = true;

        @Override
        public void clear() {
            dirty = false;
        }
    }

    @Test
    public void resumesOnlyWhenTheLastNestedSuspenderCloses() throws Exception {
        final Target target = new Target();
        try (IUpdateSuspender outer = target.suspendUpdates()) {
            try (IUpdateSuspender inner = target.suspendUpdates()) {
                assertTrue(UpdateSuspender.getIsSuspended(target));
            }
            // Closing the inner suspender only decrements; the target stays suspended while the
            // outer one is open.
            assertEquals(Arrays.asList("decrement"), target.calls);
            assertTrue(UpdateSuspender.getIsSuspended(target));
        }
        assertFalse(UpdateSuspender.getIsSuspended(target));
        assertEquals(Arrays.asList("decrement", "decrement", "resume"), target.calls);

        target.calls.clear();
        final IUpdateSuspender quiet = target.suspendUpdates();
        // With resume-on-close turned off, dispose only decrements, so the list holds a single
        // decrement.
        quiet.setResumeTargetOnClose(false);
        quiet.dispose();
        assertEquals(Arrays.asList("decrement"), target.calls);

        // the action's failure is logged, and the target still resumes
        UpdateSuspender.using(target, new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("action fails");
            }
        });
        // calls still holds the quiet suspender's decrement, and using adds a decrement and a
        // resume after it.
        assertEquals(Arrays.asList("decrement", "decrement", "resume"), target.calls);
    }

    @Test
    public void objectPoolHandsBackClearedObjectsBeforeCreatingNewOnes() {
        final ObjectPool pool = new ObjectPool(new Factory() {
            @Override
            public Object create() {
                return new Item();
            }
        });
        final Item created = (Item) pool.get();
        // The created object was handed out, not kept, so the pool stays empty until the object is
        // put back.
        assertTrue(pool.isEmpty());
        pool.put(created);
        assertFalse(created.dirty);
        assertSame(created, pool.get());
        // The pool's only object is now out, so this get goes to the factory.
        pool.get();
        assertEquals(2, pool.size());
    }
}
