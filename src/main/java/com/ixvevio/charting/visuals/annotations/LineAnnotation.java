/*
 * Draws the annotation as a single segment between the two points the base class passes to
 * internalDraw. Its paint is reset each time the stroke changes.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.ixvevio.drawing.common.PenStyle;

/**
 * A straight line from the first point to the second, drawn with the stroke.
 */
public class LineAnnotation extends LineAnnotationBase {
    /**
     * This paint is set up only in onStrokeChanged.
     */
    private final Paint linePaint = new Paint();

    public LineAnnotation(Context context) {
        super(context);
    }

    public LineAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineAnnotation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LineAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onStrokeChanged(PenStyle stroke) {
        // A null stroke draws nothing visible.
        if (stroke != null) {
            // The stroke writes its own settings into the shared paint.
            stroke.initPaint(linePaint);
        } else {
            // Only the color changes here, so the other settings left by the previous stroke stay
            // on the paint.
            linePaint.setColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void internalDraw(Canvas canvas, PointF renderP1, PointF renderP2) {
        canvas.drawLine(renderP1.x, renderP1.y, renderP2.x, renderP2.y, linePaint);
    }
}
