/*
 * Gives pie chart behaviors a full-size overlay view to draw on. The overlay is added to the
 * chart's modifier surface on attach and removed on detach. Each touch callback sets shouldDraw
 * and posts an invalidate: the flag is true while a gesture is in progress and false once it ends
 * or the behavior is cleared. The overlay view then calls onDrawOverlay on its next draw.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.Canvas;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.core.IServiceContainer;

public abstract class PieChartDrawableBehavior extends PieChartModifierBehavior {
    private PieChartOverlayView overlayView;
    boolean shouldDraw;

    protected PieChartDrawableBehavior(Class modifierType) {
        super(modifierType);
    }

    protected abstract void onDrawOverlay(Canvas canvas);

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        super.attachTo(services);

        this.overlayView = new PieChartOverlayView(this, parentSurface.getContext());
        parentSurface.getModifierSurface().safeAdd(overlayView);
    }

    @Override
    public void detach() {
        // The overlay is removed before super.detach, because super.detach sets modifier to null.
        modifier.getModifierSurface().safeRemove(overlayView);
        super.detach();
    }

    @Override
    public void onBeginUpdate(PointF touchPoint, boolean inside) {
        super.onBeginUpdate(touchPoint, inside);

        shouldDraw = true;
        invalidateOverlay();
    }

    private void invalidateOverlay() {
        // Before attachTo the overlay view does not exist yet, so invalidation is skipped.
        if (!isAttached()) {
            return;
        }
        overlayView.postInvalidate();
    }

    @Override
    public void onUpdate(PointF touchPoint, boolean inside) {
        super.onUpdate(touchPoint, inside);

        shouldDraw = true;
        invalidateOverlay();
    }

    @Override
    public void onEndUpdate(PointF touchPoint, boolean inside) {
        super.onEndUpdate(touchPoint, inside);

        shouldDraw = false;
        invalidateOverlay();
    }

    @Override
    public void clear() {
        super.clear();

        shouldDraw = false;
        invalidateOverlay();
    }
}
