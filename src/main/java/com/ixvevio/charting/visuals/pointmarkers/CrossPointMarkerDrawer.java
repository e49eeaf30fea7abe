/*
 * Draws a cross spanning the whole sprite bitmap, with one horizontal and one vertical line
 * through its centre.
 */
package com.ixvevio.charting.visuals.pointmarkers;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixvevio.charting.visuals.pointmarkers.SpritePointMarker.ISpritePointMarkerDrawer;

final class CrossPointMarkerDrawer implements ISpritePointMarkerDrawer {

    /**
     * Holds the two segments as x0, y0, x1, y1 groups for drawLines and is reused on each call; on
     * a 10x10 canvas they are (0,5)-(10,5) and (5,0)-(5,10).
     */
    private final float[] points;

    CrossPointMarkerDrawer() {
        this.points = new float[8];
    }

    @Override
    public void onDraw(Canvas canvas, Paint strokePaint, Paint fillPaint) {
        float middleX = canvas.getWidth() * 0.5f;
        float middleY = canvas.getHeight() * 0.5f;

        points[0] = 0;
        points[1] = middleY;
        points[2] = canvas.getWidth();
        points[3] = middleY;

        points[4] = middleX;
        points[5] = 0;
        points[6] = middleX;
        points[7] = canvas.getHeight();

        canvas.drawLines(points, strokePaint);
    }
}
