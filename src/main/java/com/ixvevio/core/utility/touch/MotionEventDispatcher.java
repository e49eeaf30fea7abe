/*
 * Links one publisher to one receiver. The publisher calls onTouchEvent or onGenericMotionEvent,
 * and both funnel into dispatch with the matching action. dispatch fills the reused args and adds
 * group peers from the manager when the receiver belongs to a motion event group. It then runs the
 * action and returns the handled flag before resetting the args.
 */
package com.ixvevio.core.utility.touch;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IHitTestable;

import java.util.Collections;
import java.util.List;

class MotionEventDispatcher implements IMotionEventDispatcher
{
    final MotionEventManager manager;
    /**
     * A single args instance is reused for every event this dispatcher handles and is cleared
     * after each one.
     */
    final ModifierTouchEventArgs args;
    private final PointF point;
    private final Action2 touchAction;
    private final Action2 genericMotionAction;
    final IPublishMotionEvents source;
    private final IReceiveMotionEvents target;

    public MotionEventDispatcher(MotionEventManager manager, IPublishMotionEvents source, IReceiveMotionEvents target)
    {
        this.manager = manager;
        this.args = new ModifierTouchEventArgs();
        this.point = new PointF();
        this.touchAction = new DispatchTouchAction(this);
        this.genericMotionAction = new DispatchGenericMotionAction(this);
        this.source = source;
        this.target = target;
    }

    @Override // com.ixvevio.core.utility.touch.IMotionEventDispatcher
    public boolean onTouchEvent(MotionEvent e)
    {
        return dispatch(e, this.touchAction);
    }

    public boolean dispatch(MotionEvent e, Action2 action)
    {
        try
        {
            // args.source is set to the receiving target, not to the publisher.
            this.args.source = this.target;
            this.args.isMaster = true;
            this.args.isInSourceBounds = true;
            this.args.e = e;
            List targets;
            if (this.target instanceof IReceiveMotionEventGroup)
            {
                IReceiveMotionEventGroup group = (IReceiveMotionEventGroup)this.target;
                IHitTestable source = group.getEventsSource();
                // The raw event position is copied into the reused point, converted relative to
                // the events source, and then bounds-tested. A touch outside that source leaves
                // isInSourceBounds false, but the event still goes to the group.
                this.point.set(e.getX(), e.getY());
                group.getPointRelativeTo(this.point, source);
                ModifierTouchEventArgs modifierTouchEventArgs = this.args;
                PointF pointF = this.point;
                modifierTouchEventArgs.isInSourceBounds = source.isPointWithinBounds(pointF.x, pointF.y);
                // This is the manager's shared peers list, refilled on each call, so it is valid
                // only for this dispatch.
                targets = this.manager.findGroupPeers(group);
            }
            else
            {
                targets = Collections.emptyList();
            }
            action.execute(this.target, targets);
            // isHandled must be read before clear resets it.
            boolean isHandled = this.args.isHandled;
            this.args.clear();
            return isHandled;
        }
        catch (Throwable throwable)
        {
            boolean isHandled = this.args.isHandled;
            // The args are cleared on failure too, so no stale state carries into the next event,
            // and the original throwable is rethrown.
            this.args.clear();
            throw throwable;
        }
    }

    @Override // com.ixvevio.core.utility.touch.IMotionEventDispatcher
    public boolean onGenericMotionEvent(MotionEvent e)
    {
        return dispatch(e, this.genericMotionAction);
    }
}
