/*
 * Collects a polyline as separate straight segments and strokes them all with one pen call. begin
 * stores the pen and start point, each moveTo records a segment from the last point to the new
 * one, and end hands the collected floats to the pen's strokeLines and clears them, so calls must
 * run begin, moveTo…, end.
 */
package com.ixvevio.drawing.canvas;

import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IPathDrawingContext;

class CanvasLineDrawingContext implements IPathDrawingContext {
    final CanvasRenderContext owner;
    private final FloatValues points;

    private PenBase pen;
    private float lastX;
    private float lastY;
    /**
     * Reused scratch buffer holding one segment as fromX, fromY, toX, toY; for example begin(0,0)
     * then moveTo(10,0) then moveTo(10,5) records (0,0,10,0) and (10,0,10,5).
     */
    private final float[] segment;

    CanvasLineDrawingContext(CanvasRenderContext owner) {
        this.owner = owner;
        this.points = new FloatValues();
        this.segment = new float[4];
    }

    @Override
    public IPathDrawingContext begin(IPathColor pen, float startX, float startY) {
        this.pen = (PenBase) pen;
        this.lastX = startX;
        this.lastY = startY;
        return this;
    }

    @Override
    public IPathDrawingContext moveTo(float toX, float toY) {
        float[] segment = this.segment;
        segment[0] = lastX;
        segment[1] = lastY;
        segment[2] = toX;
        segment[3] = toY;

        points.add(segment);
        lastX = toX;
        lastY = toY;
        return this;
    }

    @Override
    public void end() {
        pen.strokeLines(owner.canvas, points.getItemsArray(), 0, points.size());
        // Emptied after stroking so the next begin on this reused context starts with no segments.
        points.clear();
    }
}
