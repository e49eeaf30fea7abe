/*
 * Keeps a fill paint, a stroke paint and a radius. Drawing and hit-testing both use that one
 * circle, centred on the point the caller passes in.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A round grip of the given diameter, filled and outlined. A touch within it hits it.
 */
public class EllipseResizingGrip implements IResizingGrip {
    private final Paint strokePaint = new Paint();
    private final Paint fillPaint = new Paint();
    private final float radius;

    public EllipseResizingGrip(int strokeColor, float strokeThickness, int fillColor, float size) {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeThickness);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);

        // Size is the diameter, so a size of 10 gives a radius of 5.
        radius = size / 2;
    }

    @Override
    public void onDraw(Canvas canvas, float x, float y) {
        // The fill is drawn first, so the outline stays on top of it.
        canvas.drawCircle(x, y, radius, fillPaint);
        canvas.drawCircle(x, y, radius, strokePaint);
    }

    @Override
    public boolean isHit(float x, float y, float gripX, float gripY) {
        final float dx = x - gripX;
        final float dy = y - gripY;
        // Squared distances avoid a square root. With radius 5, a touch 3 across and 4 down from
        // the grip is exactly 5 away and still counts, because the edge is included.
        return dx * dx + dy * dy <= radius * radius;
    }
}
