package com.ixvevio.charting.modifiers;

import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

/**
 * Base for modifiers that react to pinch gestures: each touch is fed to a
 * {@link ScaleGestureDetector} that calls back this modifier. A touch counts as handled while a
 * scale gesture is in progress.
 */
public abstract class ScaleModifierBase extends ChartModifierBase implements ScaleGestureDetector.OnScaleGestureListener {

    private ScaleGestureDetector scaleGestureDetector;

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        super.attachTo(services);
        // The detector needs the surface context, so it exists only while attached.
        scaleGestureDetector = new ScaleGestureDetector(getContext(), this);
    }

    @Override
    public void detach() {
        scaleGestureDetector = null;
        super.detach();
    }

    @Override
    public void onTouch(ModifierTouchEventArgs args) {
        super.onTouch(args);
        if (scaleGestureDetector == null) {
            return;
        }

        scaleGestureDetector.onTouchEvent(args.e);
        args.isHandled |= scaleGestureDetector.isInProgress();
    }
}
