/*
 * Maps palette colours to point marker styles: the palette's default colour yields the marker's
 * own style unchanged, and any other colour yields a style filled with that colour but keeping the
 * marker's stroke.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.PaletteProviderBase;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.SolidBrushStyle;

/**
 * Gives point marker styles whose fill is the palette colour and whose stroke is the marker's own.
 */
class PointMarkerPaletteAdapter extends DisposableBase implements IDynamicPathColorProvider {
    private final PointMarkerStyle pointMarkerStyle;

    PointMarkerPaletteAdapter(PointMarkerStyle pointMarkerStyle) {
        this.pointMarkerStyle = pointMarkerStyle;
    }

    @Override
    public IPathColor getPathColor(int color) {
        if (color == PaletteProviderBase.DEFAULT_COLOR) {
            return pointMarkerStyle;
        }
        // Each call builds a fresh style object, so a non-default colour never gets the marker's
        // own instance.
        return new PointMarkerStyle(new SolidBrushStyle(color), pointMarkerStyle.strokeStyle);
    }

    @Override
    public void dispose() {
    }
}
