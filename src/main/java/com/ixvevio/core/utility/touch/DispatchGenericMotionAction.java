/*
 * Action that gives a generic motion event first to the dispatcher's target as master, then to
 * each group peer as non-master. All receivers share the dispatcher's single args object.
 */
package com.ixvevio.core.utility.touch;

import com.ixvevio.core.common.Action2;

import java.util.List;

class DispatchGenericMotionAction implements Action2
{
    final MotionEventDispatcher dispatcher;

    DispatchGenericMotionAction(MotionEventDispatcher mEventDispatcher)
    {
        super();
        dispatcher = mEventDispatcher;
    }

    @Override
    public void execute(Object source, Object targets)
    {
        dispatchGenericMotion((IReceiveMotionEvents)source, (List)targets);
    }

    /**
     * Because args are shared, a handled flag set by an earlier receiver is seen by later ones.
     * Peers that do not accept handled events are then skipped.
     */
    public void dispatchGenericMotion(IReceiveMotionEvents master, List targets)
    {
        MotionEventManager.raiseGenericMotion(dispatcher.args, master, true);
        int count = targets.size();
        for (int i = 0; i < count; i++)
        {
            MotionEventManager.raiseGenericMotion(dispatcher.args, (IReceiveMotionEvents)targets.get(i), false);
        }
    }
}
