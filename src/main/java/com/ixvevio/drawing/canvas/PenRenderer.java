/*
 * Strategy for the five stroke shapes. It holds the same Paint object as the pen that creates it,
 * so changes made by the pen's preparePaint apply to every stroke.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

abstract class PenRenderer {
    protected final Paint paint;

    PenRenderer(Paint paint) {
        this.paint = paint;
    }

    abstract void strokeOval(Canvas canvas, RectF rect);
    abstract void strokeLine(Canvas canvas, float x1, float y1, float x2, float y2);
    abstract void strokeLines(Canvas canvas, float[] p, int offset, int count);
    abstract void strokePolyline(Canvas canvas, float[] p, int offset, int count);
    abstract void strokeRect(Canvas canvas, float left, float top, float right, float bottom);
}
