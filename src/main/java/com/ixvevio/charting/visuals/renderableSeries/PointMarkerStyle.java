/*
 * Pairs a fill brush style with a stroke pen style for one point marker; as an IPathColor it
 * reports the fill's colour.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.PenStyle;

/**
 * The fill and stroke styles a point marker is drawn with.
 */
class PointMarkerStyle implements IPathColor {
    final BrushStyle fillStyle;
    final PenStyle strokeStyle;

    PointMarkerStyle(BrushStyle fillStyle, PenStyle strokeStyle) {
        this.fillStyle = fillStyle;
        this.strokeStyle = strokeStyle;
    }

    @Override
    public int getColorCode() {
        // The colour code comes from the fill, not the stroke.
        return fillStyle.getColor();
    }
}
