/*
 * Builds a triangle strip as closed triangle outlines in one Path and fills them all with the
 * brush at end. begin sets both remembered points to the start; each moveTo adds the triangle
 * formed by the previous two points and the new point, then shifts those two points forward.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Path;

import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IPathDrawingContext;

class CanvasTrianglesDrawingContext implements IPathDrawingContext {
    final CanvasRenderContext owner;
    private AbstractBrush brush;
    private Path path;
    private float lastX;
    private float lastY;

    private float prevX;
    private float prevY;

    CanvasTrianglesDrawingContext(CanvasRenderContext owner) {
        this.owner = owner;
        this.path = new Path();
    }

    @Override
    public IPathDrawingContext begin(IPathColor brush, float startX, float startY) {
        this.brush = (AbstractBrush) brush;
        this.lastX = startX;
        this.prevX = startX;
        this.lastY = startY;
        this.prevY = startY;
        return this;
    }

    @Override
    public IPathDrawingContext moveTo(float toX, float toY) {
        // On the first moveTo, prev equals last, so that triangle is degenerate; real triangles
        // begin with the third point, which forms the triangle of points 1, 2 and 3.
        path.moveTo(prevX, prevY);
        path.lineTo(lastX, lastY);
        path.lineTo(toX, toY);
        path.lineTo(prevX, prevY);

        prevX = lastX;
        prevY = lastY;
        lastX = toX;
        lastY = toY;
        return this;
    }

    @Override
    public void end() {
        brush.fillPath(owner.canvas, path);
        // Reset so the next begin on this reused context starts with an empty path.
        path.reset();
    }
}
