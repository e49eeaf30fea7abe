/*
 * Chained path: begin at a point, add points with moveTo, finish with end.
 */
package com.ixvevio.drawing.common;

public interface IPathDrawingContext {
	IPathDrawingContext begin(IPathColor pen, float x1, float y1);
	IPathDrawingContext moveTo(float x1, float y1);
	void end();
}
