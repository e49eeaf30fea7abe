/*
 * Draws a full-length line through the last touch point on the overlay, using the rollover
 * modifier's line paint, and only while the modifier's draw-vertical-line setting is on.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.Canvas;
import android.graphics.Path;

import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.charting.visuals.axes.IAxis;

public class RolloverVerticalLineDrawableBehavior extends DrawableBehavior {

    private final Path linePath = new Path();

    public RolloverVerticalLineDrawableBehavior(Class modifierType) {
        super(modifierType);
    }

    @Override
    protected void onDrawOverlay(Canvas canvas) {
        if (!isLastPointValid()) {
            return;
        }

        IAxis axis = ((RolloverModifier) modifier).getXAxis();
        // A horizontal X axis gives a vertical line at the touch x from top to bottom. A vertical
        // or missing X axis gives a horizontal line at the touch y across the full width.
        boolean isHorizontal = axis != null && axis.isHorizontalAxis();

        if (((RolloverModifier) modifier).getDrawVerticalLine()) {
            if (isHorizontal) {
                linePath.moveTo(lastUpdatePoint.x, 0);
                linePath.lineTo(lastUpdatePoint.x, canvas.getHeight());
            } else {
                linePath.moveTo(0, lastUpdatePoint.y);
                linePath.lineTo(canvas.getWidth(), lastUpdatePoint.y);
            }
            canvas.drawPath(linePath, ((RolloverModifier) modifier).getVerticalLinePaint());
            linePath.rewind();
        }
    }
}
