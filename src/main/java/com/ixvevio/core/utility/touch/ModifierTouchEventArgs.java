package com.ixvevio.core.utility.touch;

import android.view.MotionEvent;

/**
 * Arguments of one motion event as it is handed to the receivers. One instance is reused for every
 * event, so its fields are read and written directly.
 */
public final class ModifierTouchEventArgs
{
    /**
     * The receiver the dispatcher belongs to.
     */
    public IReceiveMotionEvents source;

    /**
     * True for the dispatcher's own receiver, false for its group peers.
     */
    public boolean isMaster;

    /**
     * Whether the event lies within the events source of the receiver's group.
     */
    public boolean isInSourceBounds;

    public MotionEvent e;

    /**
     * Set by a receiver that handled the event.
     */
    public boolean isHandled;

    public void clear()
    {
        source = null;
        isMaster = false;
        isInSourceBounds = false;
        e = null;
        isHandled = false;
    }
}
