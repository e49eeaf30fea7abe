/*
 * Draws a filled, outlined triangle with its point facing down inside the sprite bitmap.
 */
package com.ixvevio.charting.visuals.pointmarkers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.ixvevio.charting.visuals.pointmarkers.SpritePointMarker.ISpritePointMarkerDrawer;

final class TrianglePointMarkerDrawer implements ISpritePointMarkerDrawer {
    private final Path path;

    TrianglePointMarkerDrawer() {
        this.path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas, Paint strokePaint, Paint fillPaint) {
        path.reset();

        // The top edge runs along the half-stroke inset and the apex sits at the bottom middle;
        // 10x10 with stroke 2 gives (1,1), (9,1), (5,9). middleX uses integer division, so an odd
        // width of 11 puts the apex at x 5.
        float strokeWidthOffset = strokePaint.getStrokeWidth() / 2f;
        int middleX = canvas.getWidth() / 2;
        float maxHeight = canvas.getHeight() - strokeWidthOffset;

        path.moveTo(strokeWidthOffset, strokeWidthOffset);
        path.lineTo(canvas.getWidth() - strokeWidthOffset, strokeWidthOffset);
        path.lineTo(middleX, maxHeight);
        path.close();
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
    }
}
