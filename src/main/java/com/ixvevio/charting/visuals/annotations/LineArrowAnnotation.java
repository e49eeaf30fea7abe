/*
 * Draws a straight line that ends in a filled triangular arrowhead at the second point. Head
 * length and head width are float properties, and changing either one redraws the annotation. On
 * each draw the two corners of the head are computed from the line's direction, and the line is
 * cut where it meets the head's base. The line is then clipped to the view, stroked, and the head
 * is filled over it. Hit-testing adds the triangle from the last draw to the base test. The path,
 * points and clipper are allocated once and reused on every draw.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.framework.SmartPropertyFloat.IPropertyChangeListener;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.utility.CohenSutherlandLineClipper;
import com.ixvevio.drawing.utility.PointUtil;

public class LineArrowAnnotation extends LineAnnotationBase {

	/**
	 * Shared by both head properties, so any change to the head size triggers a redraw.
	 */
	private final IPropertyChangeListener propertyChangeListener = new IPropertyChangeListener() {
		@Override
		public void onPropertyChanged(float oldValue, float newValue) {
			refresh();
		}
	};

	/**
	 * Half the head's width across the line, in pixels (default 8), as used in internalDraw.
	 */
	protected final SmartPropertyFloat headLengthProperty = new SmartPropertyFloat(propertyChangeListener, 8);

	/**
	 * Distance from the tip back to the head's base along the line, in pixels (default 16).
	 */
	protected final SmartPropertyFloat headWidthProperty = new SmartPropertyFloat(propertyChangeListener, 16);

	public final float getHeadLength() {
		return headLengthProperty.getValue();
	}

	public final void setHeadLength(float headLength) {
		headLengthProperty.setStrongValue(headLength);
	}

	public final float getHeadWidth() {
		return headWidthProperty.getValue();
	}

	public final void setHeadWidth(float headWidth) {
		headWidthProperty.setStrongValue(headWidth);
	}

	private final Path arrowPath;

	private final Paint fillPaint;
	private final Paint strokePaint;

	/**
	 * Head corners from the last draw, also used by isPointWithinBounds. Before the first draw
	 * both are (0,0).
	 */
	private final PointF headCornerLeft, headCornerRight;
	private final PointF clippedEnd;
	private final CohenSutherlandLineClipper lineClipper;

	public LineArrowAnnotation(Context context) {
		super(context);

		arrowPath = new Path();
		fillPaint = new Paint();
		strokePaint = new Paint();

		headCornerLeft = new PointF();
		headCornerRight = new PointF();
		clippedEnd = new PointF();

		lineClipper = new CohenSutherlandLineClipper(new RectF());
	}

	public LineArrowAnnotation(Context context, AttributeSet attrs) {
		super(context, attrs);

		arrowPath = new Path();
		fillPaint = new Paint();
		strokePaint = new Paint();

		headCornerLeft = new PointF();
		headCornerRight = new PointF();
		clippedEnd = new PointF();

		lineClipper = new CohenSutherlandLineClipper(new RectF());
	}

	public LineArrowAnnotation(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		arrowPath = new Path();
		fillPaint = new Paint();
		strokePaint = new Paint();

		headCornerLeft = new PointF();
		headCornerRight = new PointF();
		clippedEnd = new PointF();

		lineClipper = new CohenSutherlandLineClipper(new RectF());
	}

	public LineArrowAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		arrowPath = new Path();
		fillPaint = new Paint();
		strokePaint = new Paint();

		headCornerLeft = new PointF();
		headCornerRight = new PointF();
		clippedEnd = new PointF();

		lineClipper = new CohenSutherlandLineClipper(new RectF());
	}

	@Override
	protected void onStrokeChanged(PenStyle stroke) {
		// A null stroke makes both paints transparent, so nothing visible is drawn.
		if (stroke != null) {
			stroke.initPaint(fillPaint);
			stroke.initPaint(strokePaint);

			// The fill paint copies the stroke's settings but uses FILL, so the head is drawn as a
			// solid triangle.
			fillPaint.setStyle(Paint.Style.FILL);
		} else {
			strokePaint.setColor(Color.TRANSPARENT);
			fillPaint.setColor(Color.TRANSPARENT);
		}
	}

	@Override
	protected void internalDraw(Canvas canvas, PointF pt1, PointF pt2) {
		// (cosA, sinA) is the unit direction from the tip pt2 back toward pt1.
		double angle = Math.atan2(pt1.y - pt2.y, pt1.x - pt2.x);

		float sinA = (float)Math.sin(angle), cosA = (float)Math.cos(angle);
		float headLength = getHeadLength(), headWidth = getHeadWidth();
		// Each corner lies headWidth back along the line and headLength to one side of it.
		// Example: with pt1 (0,0), pt2 (100,0) and the defaults, the angle is pi, giving corners
		// at (84,-8) and (84,8).
		float headX1 = pt2.x + (headWidth * cosA - (headLength * sinA)), headY1 = pt2.y + (headWidth * sinA + (headLength * cosA));
		float headX2 = pt2.x + (headWidth * cosA + (headLength * sinA)), headY2 = pt2.y + (headWidth * sinA - (headLength * cosA));

		headCornerLeft.set(headX1, headY1);
		headCornerRight.set(headX2, headY2);

		// clipping
		if (!PointUtil.lineIntersection2D(
				clippedEnd,
				pt1, pt2,
				headCornerLeft, headCornerRight))
			return;

		// By this point lineIntersection2D has put the point where the line meets the head's base
		// into clippedEnd; if it finds none, the method has already returned and neither line nor
		// head is drawn. The bounds are reset from the current width and height on every draw.
		lineClipper.clipBounds.set(0, 0, getWidth(), getHeight());
		// The line from pt1 to clippedEnd is clipped to those bounds, so the line stops at the
		// base of the head instead of running through it.
		lineClipper.clip(pt1, clippedEnd);

		// draw arrow line
		arrowPath.moveTo(pt1.x, pt1.y);
		arrowPath.lineTo(clippedEnd.x, clippedEnd.y);

		canvas.drawPath(arrowPath, strokePaint);

		// draw arrow head on top
		arrowPath.rewind();

		// The head uses the unclipped tip pt2 and the computed corners.
		arrowPath.moveTo(pt2.x, pt2.y);
		arrowPath.lineTo(headX1, headY1);
		arrowPath.lineTo(headX2, headY2);
		arrowPath.close();

		canvas.drawPath(arrowPath, fillPaint);

		// The path is emptied again so the next draw starts from nothing.
		arrowPath.rewind();
	}

	@Override
	public boolean isPointWithinBounds(float x, float y) {
		// The triangle test uses the corners from the most recent draw.
		return super.isPointWithinBounds(x, y) || PointUtil.isPointInTriangle(new PointF(x, y), annotationCoordinates.pt2, headCornerLeft, headCornerRight);
	}
}
