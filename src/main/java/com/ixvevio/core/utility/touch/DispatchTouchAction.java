/*
 * Touch counterpart of the generic motion action: the target receives args as master, then each
 * peer in list order as non-master.
 */
package com.ixvevio.core.utility.touch;

import com.ixvevio.core.common.Action2;

import java.util.List;

class DispatchTouchAction implements Action2
{
    final MotionEventDispatcher dispatcher;

    DispatchTouchAction(MotionEventDispatcher mEventDispatcher)
    {
        super();
        dispatcher = mEventDispatcher;
    }

    @Override
    public void execute(Object source, Object targets)
    {
        dispatchTouch((IReceiveMotionEvents)source, (List)targets);
    }

    /**
     * Because args are shared, isHandled set by the master or an earlier peer can suppress later
     * peers that do not accept handled events.
     */
    public void dispatchTouch(IReceiveMotionEvents master, List targets)
    {
        MotionEventManager.raiseTouch(dispatcher.args, master, true);
        int count = targets.size();
        for (int i = 0; i < count; i++)
        {
            MotionEventManager.raiseTouch(dispatcher.args, (IReceiveMotionEvents)targets.get(i), false);
        }
    }
}
