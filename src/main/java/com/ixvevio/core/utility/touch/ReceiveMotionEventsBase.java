/*
 * Base receiver that supplies getName as the simple class name captured once at construction.
 * MotionEventManager prints this name in its log lines, and for an anonymous subclass it is empty.
 */
package com.ixvevio.core.utility.touch;

public abstract class ReceiveMotionEventsBase implements IReceiveMotionEvents
{
    protected final String TAG;

    protected ReceiveMotionEventsBase()
    {
        super();
        TAG = this.getClass().getSimpleName();
    }

    public final String getName()
    {
        return TAG;
    }

    public abstract boolean getIsEnabled();

    public abstract boolean getReceiveHandledEvents();

    public abstract void onGenericMotion(ModifierTouchEventArgs args);

    public abstract void onTouch(ModifierTouchEventArgs args);
}
