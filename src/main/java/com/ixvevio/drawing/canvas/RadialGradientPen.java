/*
 * Stroke pen whose radial gradient spans the whole canvas before every stroke. The stroke style is
 * applied last, so it always takes effect.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixvevio.drawing.common.RadialGradientPenStyle;

final class RadialGradientPen extends PenBase {
    RadialGradientPen(RadialGradientPenStyle penStyle, float opacity) {
        super(penStyle, opacity);
    }

    @Override
    protected void preparePaint(Canvas canvas) {
        initGradientPaint(paint, canvas, ((RadialGradientPenStyle)style).gradientStyle);
        paint.setStyle(Paint.Style.STROKE);
    }
}
