/*
 * Stroke pen whose preparePaint hook does nothing, so strokes use the inherited paint as it
 * stands.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Canvas;

import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.SolidPenStyle;

class SolidPen extends PenBase implements IPen2D {

    SolidPen(SolidPenStyle style, float opacity) {
        super(style, opacity);
    }

    @Override
    protected void preparePaint(Canvas canvas) {
        // DO NOTHING
    }
}
