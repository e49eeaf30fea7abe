package com.ixvevio.charting.modifiers;

/**
 * The gesture on which a modifier such as {@link ZoomExtentsModifier} runs its action.
 */
public enum ExecuteOn {
    SingleTap,
    DoubleTap,
    LongPress,
    Fling,
}
