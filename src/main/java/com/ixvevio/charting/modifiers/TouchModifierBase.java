package com.ixvevio.charting.modifiers;

import android.view.MotionEvent;

import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

/**
 * Base for modifiers that handle touch down, move and up themselves. A cancel ends the touch like
 * an up.
 */
public abstract class TouchModifierBase extends ChartModifierBase {

    @Override
    public void onTouch(ModifierTouchEventArgs args) {
        super.onTouch(args);

        final boolean handled;
        switch (args.e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handled = onTouchDown(args);
                break;
            case MotionEvent.ACTION_MOVE:
                handled = onTouchMove(args);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handled = onTouchUp(args);
                break;
            default:
                handled = false;
                break;
        }

        args.isHandled |= handled;
    }

    protected abstract boolean onTouchDown(ModifierTouchEventArgs args);

    protected abstract boolean onTouchMove(ModifierTouchEventArgs args);

    protected abstract boolean onTouchUp(ModifierTouchEventArgs args);
}
