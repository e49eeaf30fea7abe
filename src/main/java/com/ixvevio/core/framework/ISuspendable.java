package com.ixvevio.core.framework;

/**
 * Element whose updates can be suspended through an UpdateSuspender.
 */
public interface ISuspendable {
    IUpdateSuspender suspendUpdates();

    /**
     * Called by the last suspender to close, when its resume flag is set.
     */
    void resumeUpdates(IUpdateSuspender suspender);

    /**
     * Called each time a suspender of this element is disposed.
     */
    void decrementSuspend();
}
