package com.ixvevio.core.utility.touch;

/**
 * Receives the motion events a publisher hands on through the IMotionEventManager.
 */
public interface IReceiveMotionEvents
{
    /**
     * Default events group tag.
     */
    String TAG = "IReceiveMotionEvents";

    String getName();

    boolean getIsEnabled();

    /**
     * When true, events already handled by an earlier receiver still reach this one.
     */
    boolean getReceiveHandledEvents();

    void onTouch(ModifierTouchEventArgs args);

    void onGenericMotion(ModifierTouchEventArgs args);
}
