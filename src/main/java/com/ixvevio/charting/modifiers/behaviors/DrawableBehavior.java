package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.IServiceContainer;

/**
 * Base for behaviors that draw on a full-size overlay view on the modifier surface. Drawing
 * happens only while a gesture is active.
 */
public abstract class DrawableBehavior extends ModifierBehavior {
    private OverlayView overlayView;
    boolean shouldDraw;

    protected DrawableBehavior(Class modifierType) {
        super(modifierType);
    }

    protected abstract void onDrawOverlay(Canvas canvas);

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        super.attachTo(services);

        this.overlayView = new OverlayView(this, parentSurface.getContext());
        parentSurface.getModifierSurface().safeAdd(overlayView);
    }

    @Override
    public void detach() {
        modifier.getModifierSurface().safeRemove(overlayView);
        super.detach();
    }

    @Override
    public void onBeginUpdate(PointF point, boolean transformValues) {
        super.onBeginUpdate(point, transformValues);

        shouldDraw = true;
        invalidateOverlay();
    }

    @Override
    public void onUpdate(PointF point, boolean transformValues) {
        super.onUpdate(point, transformValues);

        shouldDraw = true;
        invalidateOverlay();
    }

    @Override
    public void onEndUpdate(PointF point, boolean transformValues) {
        super.onEndUpdate(point, transformValues);

        shouldDraw = false;
        invalidateOverlay();
    }

    @Override
    public void clear() {
        super.clear();

        shouldDraw = false;
        invalidateOverlay();
    }

    private void invalidateOverlay() {
        // Before the first attach overlayView is still null.
        if (!isAttached()) {
            return;
        }
        overlayView.postInvalidate();
    }

    /**
     * Full-size view that hands its drawing to the owning behavior.
     */
    private static final class OverlayView extends View {
        private final DrawableBehavior behavior;

        OverlayView(DrawableBehavior behavior, Context context) {
            super(context);
            this.behavior = behavior;

            setLayoutParams(new CanvasLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (behavior.getIsEnabled() && behavior.shouldDraw) {
                behavior.onDrawOverlay(canvas);
            }
        }
    }
}
