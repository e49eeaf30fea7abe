/*
 * Font backed by one Paint configured from a FontStyle. It measures text and is compared by
 * typeface and text size.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Paint;
import android.graphics.Rect;

import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.IFont;

class PaintFont implements IFont {
    final Paint paint = new Paint();

    public PaintFont(FontStyle src) {
        src.initPaint(paint);
    }

    @Override
    public void measureText(String text, Rect target) {
        // Width comes from the measured text and height from the text size, both truncated to int.
        // The rect always starts at 0, 0.
        target.set(0, 0, (int) paint.measureText(text), (int) paint.getTextSize());
    }

    @Override
    public void dispose() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || PaintFont.class != o.getClass()) return false;

        final PaintFont type = (PaintFont) o;

        // Equality and hashCode use the same two values, text size and typeface.
        return Float.compare(type.paint.getTextSize(), paint.getTextSize()) == 0 && paint.getTypeface().equals(type.paint.getTypeface());
    }

    @Override
    public int hashCode() {
        int result = paint.getTypeface().hashCode();
        result = 31 * result + (paint.getTextSize() != +0.0f ? Float.floatToIntBits(paint.getTextSize()) : 0);
        return result;
    }

    @Override
    public void close() {
        dispose();
    }
}
