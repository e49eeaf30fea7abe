/*
 * Draws a filled, outlined rectangle that fills the sprite bitmap.
 */
package com.ixvevio.charting.visuals.pointmarkers;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixvevio.charting.visuals.pointmarkers.SpritePointMarker.ISpritePointMarkerDrawer;

final class RectPointMarkerDrawer implements ISpritePointMarkerDrawer {

    RectPointMarkerDrawer() {
    }

    @Override
    public void onDraw(Canvas canvas, Paint strokePaint, Paint fillPaint) {
        // Uses the same half-stroke inset as the oval drawer so the outline is not clipped; stroke
        // 4 on a 20x20 canvas draws from (2,2) to (18,18), fill first and stroke over it.
        float strokeWidthOffset = strokePaint.getStrokeWidth() / 2f;
        float maxWidth = canvas.getWidth() - strokeWidthOffset;
        float maxHeight = canvas.getHeight() - strokeWidthOffset;
        canvas.drawRect(strokeWidthOffset, strokeWidthOffset, maxWidth, maxHeight, fillPaint);
        canvas.drawRect(strokeWidthOffset, strokeWidthOffset, maxWidth, maxHeight, strokePaint);
    }
}
