/*
 * Counts nested update suspensions per ISuspendable in one static map. The map is shared by all
 * instances and guarded by a single lock. Each constructor call raises the count for its target.
 * dispose lowers the count and calls decrementSuspend on the target; when the count reaches zero,
 * it drops the entry and, if enabled, calls resumeUpdates. using runs a Runnable inside
 * suspendUpdates with try-with-resources and routes any exception to the debug logger.
 */
package com.ixvevio.core.framework;

import com.ixvevio.core.utility.IxveVioDebugLogger;

import java.util.HashMap;
import java.util.Map;

public final class UpdateSuspender extends DisposableBase implements IUpdateSuspender {
    private static final Object lock = new Object();
    private static final Map suspendCounts = new HashMap();

    private final ISuspendable suspendable;

    /**
     * Defaults to true, so a disposal that brings the count to zero resumes the target unless this
     * flag is turned off first.
     */
    private boolean resumeTargetOnClose = true;

    public UpdateSuspender(final ISuspendable suspendable) {
        this.suspendable = suspendable;
        resumeTargetOnClose = true;

        synchronized (lock) {
            // Seeds a zero entry so incrementCount has a value to unbox. A second suspender on the
            // same target finds the entry and raises the count from 1 to 2.
            if (!suspendCounts.containsKey(suspendable)) {
                suspendCounts.put(suspendable, 0);
            }
            incrementCount(suspendable);
        }
    }

    public static boolean getIsSuspended(final ISuspendable suspendable) {
        synchronized (lock) {
            final Integer count = (Integer) suspendCounts.get(suspendable);
            // A target with no entry, whether never suspended or fully resumed, reports false.
            return (count != null) && (count != 0);
        }
    }

    public final boolean getResumeTargetOnClose() {
        return resumeTargetOnClose;
    }

    @Override
    public final void setResumeTargetOnClose(final boolean resumeTargetOnClose) {
        this.resumeTargetOnClose = resumeTargetOnClose;
    }

    /**
     * Callers hold the lock, and an entry for the target must already exist.
     */
    private static void incrementCount(final ISuspendable suspendable) {
        final Integer count = (Integer) suspendCounts.get(suspendable);
        suspendCounts.put(suspendable, count + 1);
    }

    private static int decrementCount(final ISuspendable suspendable) {
        final Integer count = (Integer) suspendCounts.get(suspendable);
        final int newCount = count - 1;
        suspendCounts.put(suspendable, newCount);
        return newCount;
    }

    public boolean isSuspended() {
        return getIsSuspended(suspendable);
    }

    @Override
    public void dispose() {
        synchronized (lock) {
            suspendable.decrementSuspend();
            final int newCount = decrementCount(suspendable);

            // Only the disposal that reaches zero resumes the target. With two suspenders, the
            // first dispose leaves 1 and the second reaches 0, so only the second one's
            // resumeTargetOnClose is consulted.
            if (newCount == 0) {
                suspendCounts.remove(suspendable);
                if (resumeTargetOnClose) {
                    suspendable.resumeUpdates(this);
                }
            }
        }
    }

    public static void using(final ISuspendable suspendable, final Runnable action) {
        // The suspender returned by suspendUpdates is closed after action runs, even when action
        // throws. Exceptions from either step go to handleException instead of propagating.
        try (AutoCloseable suspender = suspendable.suspendUpdates()) {
            action.run();
        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }
}
