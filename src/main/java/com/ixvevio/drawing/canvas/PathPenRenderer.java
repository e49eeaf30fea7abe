/*
 * Strokes every shape by building it into one reused Path, drawing that path, then rewinding it so
 * the next call starts from an empty path.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

final class PathPenRenderer extends PenRenderer {
    private final Path path = new Path();

    PathPenRenderer(Paint paint) {
        super(paint);
    }

    @Override
    final void strokeOval(Canvas canvas, RectF rect) {
        final Path path = this.path;

        path.addOval(rect, Path.Direction.CW);
        canvas.drawPath(path, paint);
        path.rewind();
    }

    @Override
    final void strokeLine(Canvas canvas, float x1, float y1, float x2, float y2) {
        final Path path = this.path;

        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        canvas.drawPath(path, paint);
        path.rewind();
    }

    @Override
    final void strokeLines(Canvas canvas, float[] pts, int offset, int count) {
        final Path path = this.path;

        // Each segment takes four floats, so count 10 draws two segments and the last two floats
        // are ignored. offset is a local parameter, so the caller's value is untouched.
        for (int i = 0, n = count / 4; i < n; i++) {
            path.moveTo(pts[offset++], pts[offset++]);
            path.lineTo(pts[offset++], pts[offset++]);
        }

        canvas.drawPath(path, paint);
        path.rewind();
    }

    @Override
    final void strokeRect(Canvas canvas, float left, float top, float right, float bottom) {
        final Path path = this.path;

        path.addRect(left, top, right, bottom, Path.Direction.CW);
        canvas.drawPath(path, paint);
        path.rewind();
    }

    @Override
    final void strokePolyline(Canvas canvas, float[] pts, int offset, int count) {
        final Path path = this.path;

        // The first point starts the path and each of the remaining count / 2 - 1 points extends
        // it. Three points (count 6) give two joined segments.
        path.moveTo(pts[offset++], pts[offset++]);

        for (int i = 1, n = count / 2; i < n; i++) {
            path.lineTo(pts[offset++], pts[offset++]);
        }

        canvas.drawPath(path, paint);
        path.rewind();
    }
}
