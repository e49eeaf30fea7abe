package com.ixvevio.core.utility.touch;

import android.graphics.PointF;

import com.ixvevio.core.framework.IHitTestable;

/**
 * Receiver that also gets the events of the other receivers with the same motion event group.
 */
public interface IReceiveMotionEventGroup extends IReceiveMotionEvents
{
    /**
     * A null or empty group has no peers.
     */
    String getMotionEventGroup();

    IHitTestable getEventsSource();

    /**
     * Converts point in place into the coordinates of relativeTo.
     */
    boolean getPointRelativeTo(PointF point, IHitTestable relativeTo);
}
