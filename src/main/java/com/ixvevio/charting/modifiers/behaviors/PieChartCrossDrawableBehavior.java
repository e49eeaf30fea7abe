/*
 * Draws a small X-shaped marker at the last touch point over a pie chart, using the tooltip
 * modifier's point marker paint. The marker size is fixed at attach time from device-independent
 * pixels, and drawing goes through the overlay that the drawable base behavior provides.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.PieChartTooltipModifier;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.core.IServiceContainer;

public class PieChartCrossDrawableBehavior extends PieChartDrawableBehavior {

    private final Path crossPath = new Path();
    private float halfSize;

    public PieChartCrossDrawableBehavior(Class modifierType) {
        super(modifierType);
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        super.attachTo(services);

        IDisplayMetricsTransformer metricsTransformer = services.getService(IDisplayMetricsTransformer.class);
        // This is 5 dip converted to pixels, so the two strokes span a square 2 * halfSize wide
        // centred on the touch point; it stays 0 until attachTo runs.
        halfSize = metricsTransformer.transformFromDeviceIndependentPixels(5f);
    }

    @Override
    protected void onDrawOverlay(Canvas canvas) {
        if (!isLastPointValid()) {
            return;
        }
        float x = lastUpdatePoint.x;
        float y = lastUpdatePoint.y;

        Paint pointMarkerPaint = ((PieChartTooltipModifier) modifier).getTooltipPointMarkerPaint();

        crossPath.moveTo(x - halfSize, y - halfSize);
        crossPath.lineTo(x + halfSize, y + halfSize);
        crossPath.moveTo(x - halfSize, y + halfSize);
        crossPath.lineTo(x + halfSize, y - halfSize);

        canvas.drawPath(crossPath, pointMarkerPaint);
        // Rewinding empties the reused path so that the next frame does not draw the previous
        // cross again.
        crossPath.rewind();
    }
}
