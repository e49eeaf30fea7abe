/*
 * Overlay view that draws the rubber-band rectangle. It fills the whole view with the fill paint
 * and outlines it with the stroke paint, skipping either one when it is null. It holds the paints
 * by reference, so the owner can change them and then just invalidate the view.
 */
package com.ixvevio.charting.modifiers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

final class RubberBandView extends View
{
    private Paint fillPaint;
    private Paint strokePaint;

    public RubberBandView(Context context)
    {
        super(context);
    }

    public Paint getFillPaint()
    {
        return fillPaint;
    }

    public void setFillPaint(Paint fillPaint)
    {
        this.fillPaint = fillPaint;
        invalidate();
    }

    public Paint getStrokePaint()
    {
        return strokePaint;
    }

    public void setStrokePaint(Paint strokePaint)
    {
        this.strokePaint = strokePaint;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        final int canvasHeight = getHeight();
        final int canvasWidth = getWidth();

        final Paint fillPaint = this.getFillPaint();

        if (fillPaint != null)
        {
            canvas.drawRect(0, 0, canvasWidth, canvasHeight, fillPaint);
        }

        final Paint strokePaint = this.getStrokePaint();

        if (strokePaint != null)
        {
            // The outline is drawn one pixel inside the edges; on a 100×40 view it runs from (1,1)
            // to (99,39).
            canvas.drawRect(1, 1, canvasWidth - 1, canvasHeight - 1, strokePaint);
        }
    }
}
