/*
 * Stroke pen that draws with a texture: before drawing, preparePaint sets up a gradient paint for
 * the canvas from the pen style's brush style and then switches the paint to stroke style.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixvevio.drawing.common.TextureBrushStyle;
import com.ixvevio.drawing.common.TexturePenStyle;

final class TexturePen extends PenBase {

    TexturePen(TexturePenStyle style, float opacity) {
        super(style, opacity);
    }

    @Override
    protected void preparePaint(Canvas canvas) {
        TexturePenStyle penStyle = (TexturePenStyle) style;
        TextureBrushStyle textureBrushStyle = penStyle.textureBrushStyle;
        PenBase.initGradientPaint(paint, canvas, textureBrushStyle);
        // Set after initGradientPaint, so the paint strokes whatever style that initialization
        // leaves.
        paint.setStyle(Paint.Style.STROKE);
    }
}
