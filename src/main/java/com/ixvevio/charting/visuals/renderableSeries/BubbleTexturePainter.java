/*
 * Paints one bubble into a square canvas texture. On execute it casts the caller to a Canvas,
 * clears it to transparent, fills a canvas-sized oval with fillPaint, then strokes an inset oval
 * with strokePaint; the owner sets both paints first.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.ixvevio.core.common.Action1;

class BubbleTexturePainter implements Action1 {
    final Paint strokePaint = new Paint();
    final Paint fillPaint = new Paint();

    private final RectF bounds = new RectF();

    @Override
    public void execute(Object caller) {
        drawBubble((Canvas)caller);
    }

    public void drawBubble(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        bounds.set(0, 0, width, height);
        canvas.drawOval(bounds, fillPaint);

        // The half-stroke inset keeps the centred stroke inside the canvas.
        final float halfStrokeWidth = strokePaint.getStrokeWidth() / 2;
        bounds.set(0 + halfStrokeWidth, 0 + halfStrokeWidth, width - halfStrokeWidth, height - halfStrokeWidth);
        canvas.drawOval(bounds, strokePaint);
    }
}
