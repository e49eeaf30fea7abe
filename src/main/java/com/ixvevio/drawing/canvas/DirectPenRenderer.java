/*
 * Strokes shapes straight onto the canvas with the shared paint. Each shape takes one canvas call,
 * except polylines.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

final class DirectPenRenderer extends PenRenderer {
    DirectPenRenderer(Paint paint) {
        super(paint);
    }

    @Override
    final void strokeOval(Canvas canvas, RectF rect) {
        canvas.drawOval(rect, paint);
    }

    @Override
    final void strokeLine(Canvas canvas, float x1, float y1, float x2, float y2) {
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    @Override
    final void strokeLines(Canvas canvas, float[] pts, int offset, int count) {
        canvas.drawLines(pts, offset, count, paint);
    }

    @Override
    final void strokeRect(Canvas canvas, float left, float top, float right, float bottom) {
        canvas.drawRect(left, top, right, bottom, paint);
    }

    @Override
    final void strokePolyline(Canvas canvas, float[] pts, int offset, int count) {
        // draws even segments first, then the odd ones shifted by one point
        if (count % 4 == 0) {
            canvas.drawLines(pts, offset, count, paint);
            canvas.drawLines(pts, offset + 2, count - 4, paint);
        } else {
            canvas.drawLines(pts, offset, count - 2, paint);
            canvas.drawLines(pts, offset + 2, count - 2, paint);
        }
    }
}
