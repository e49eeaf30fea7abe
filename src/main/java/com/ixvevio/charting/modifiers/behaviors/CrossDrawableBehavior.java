/*
 * Draws a small X-shaped marker at the last touch point with the tooltip modifier's point-marker
 * paint. The arm length is 5 device-independent pixels, converted to pixels when the behavior
 * attaches. One Path is reused for every draw.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.TooltipModifier;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.core.IServiceContainer;

public class CrossDrawableBehavior extends DrawableBehavior {

    private final Path path = new Path();

    private float armLength;

    public CrossDrawableBehavior(final Class modifierType) {
        super(modifierType);
    }

    @Override
    public void attachTo(@NonNull final IServiceContainer services) {
        super.attachTo(services);
        // Computed at attach time because the display metrics transformer is reached through the
        // attached services; before attach, armLength is 0.
        armLength = services.<IDisplayMetricsTransformer>getService(IDisplayMetricsTransformer.class).transformFromDeviceIndependentPixels(5);
    }

    @Override
    protected void onDrawOverlay(final Canvas canvas) {
        final boolean hasPoint = isLastPointValid();

        if (!hasPoint) {
            return;
        }

        final PointF point = lastUpdatePoint;
        final float x = point.x;
        final float y = point.y;
        final Paint paint = ((TooltipModifier) modifier).getTooltipPointMarkerPaint();
        final float length = this.armLength;

        final Path path = this.path;

        // Two diagonals cross at the point. With armLength 10 at (100,50), they run from (90,40)
        // to (110,60) and from (90,60) to (110,40).
        path.moveTo(x - length, y - length);
        path.lineTo(x + length, y + length);
        path.moveTo(x - length, y + length);
        path.lineTo(x + length, y - length);

        canvas.drawPath(path, paint);

        // Rewinding clears the segments so the next draw does not repeat this cross, while keeping
        // the path's allocated storage.
        path.rewind();
    }
}
