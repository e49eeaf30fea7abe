/*
 * Draws a filled, outlined oval that fills the sprite bitmap.
 */
package com.ixvevio.charting.visuals.pointmarkers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ixvevio.charting.visuals.pointmarkers.SpritePointMarker.ISpritePointMarkerDrawer;

final class OvalPointMarkerDrawer implements ISpritePointMarkerDrawer {

    private final RectF rect;

    OvalPointMarkerDrawer() {
        this.rect = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas, Paint strokePaint, Paint fillPaint) {
        int maxWidth = canvas.getWidth();
        int maxHeight = canvas.getHeight();
        // Inset by half the stroke width so the outline, which is centred on the oval edge, stays
        // inside the bitmap; a 10x10 canvas with stroke 2 gives the rect (1,1,9,9). The fill is
        // drawn first so the stroke sits on top.
        float strokeWidthOffset = strokePaint.getStrokeWidth() / 2f;
        rect.set(strokeWidthOffset, strokeWidthOffset, maxWidth - strokeWidthOffset, maxHeight - strokeWidthOffset);
        canvas.drawOval(rect, fillPaint);
        canvas.drawOval(rect, strokePaint);
    }
}
