/*
 * Full-size view that hosts a pie drawable behavior's overlay drawing: it fills its parent and
 * passes onDraw on to the behavior only while that behavior is enabled and its shouldDraw flag is
 * set.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.visuals.layout.CanvasLayout;

class PieChartOverlayView extends View {

    final PieChartDrawableBehavior behavior;
    private final CanvasLayout.LayoutParams layoutParams;

    public PieChartOverlayView(PieChartDrawableBehavior behavior, Context context) {
        super(context);

        this.layoutParams = new CanvasLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        this.behavior = behavior;

        setLayoutParams(layoutParams);
        // Clears the will-not-draw flag so that the framework calls onDraw for this view.
        this.setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!behavior.getIsEnabled()) {
            return;
        }
        if (!behavior.shouldDraw) {
            return;
        }
        behavior.onDrawOverlay(canvas);
    }

}
