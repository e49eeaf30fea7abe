/*
 * Draws several strings with one font and color. begin sets the color on the font's paint and
 * caches its text size, and drawText adds that size to each y so that y marks the top of the text
 * rather than the baseline. end has nothing to release.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Paint;

import com.ixvevio.drawing.common.IFont;
import com.ixvevio.drawing.common.ITextDrawingContext;

class CanvasTextDrawingContext implements ITextDrawingContext {
    final CanvasRenderContext owner;
    private Paint paint;
    private float textSize;

    CanvasTextDrawingContext(CanvasRenderContext owner) {
        this.owner = owner;
    }

    public ITextDrawingContext begin(IFont font, int color) {
        PaintFont paintFont = (PaintFont) font;
        paint = paintFont.paint;
        paint.setColor(color);
        // Cached once at begin, so a text size change on the paint during drawing is ignored.
        this.textSize = paint.getTextSize();
        return this;
    }

    @Override
    public ITextDrawingContext drawText(float x, float y, String text) {
        owner.canvas.drawText(text, x, y + textSize, paint);
        return this;
    }

    @Override
    public void end() {
    }
}
