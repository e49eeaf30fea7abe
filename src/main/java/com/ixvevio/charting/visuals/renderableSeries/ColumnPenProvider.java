/*
 * Gives column outlines: the series pen when the palette gives the default colour, otherwise a new
 * pen in the palette colour.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.PaletteProviderBase;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.SolidPenStyle;

/**
 * Gives pens of the series pen's thickness in the palette colours.
 */
class ColumnPenProvider extends DisposableBase implements IDynamicPathColorProvider {
    private final IAssetManager2D assetManager;
    private final IPen2D pen;

    ColumnPenProvider(IAssetManager2D assetManager, IPen2D pen) {
        this.assetManager = assetManager;
        this.pen = pen;
    }

    @Override
    public IPathColor getPathColor(int color) {
        if (color == PaletteProviderBase.DEFAULT_COLOR) {
            // No new pen is made for points that keep the default colour.
            return pen;
        }
        // Keeps the series pen's antialiasing and thickness and changes only the colour; each call
        // creates a new pen.
        return assetManager.createPen(new SolidPenStyle(color, pen.getAntialised(), pen.getThickness(), null));
    }

    @Override
    public void dispose() {
    }
}
