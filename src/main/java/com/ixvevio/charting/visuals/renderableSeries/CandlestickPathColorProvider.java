/*
 * Picks the outline pen of one candle from the palette colour and the candle's open and close
 * values. With the default palette colour, the direction pen is returned as it is; any other
 * colour gets a new pen.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.PaletteProviderBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.SolidPenStyle;

/**
 * Gives the up, down or even pen of a candle, or a pen in the palette colour.
 */
class CandlestickPathColorProvider implements ICandlestickDynamicPathColorProvider {
    private final IAssetManager2D assetManager;
    private final IPen2D upPen;
    private final IPen2D downPen;
    private final IPen2D evenPen;

    CandlestickPathColorProvider(IAssetManager2D assetManager, IPen2D upPen, IPen2D downPen, IPen2D evenPen) {
        this.assetManager = assetManager;
        this.upPen = upPen;
        this.downPen = downPen;
        this.evenPen = evenPen;
    }

    @Override
    public IPathColor getPathColor(int color, double open, double close) {
        // Chosen before the colour test because a palette pen copies this pen's antialiasing and
        // thickness.
        final IPen2D pen = close > open ? upPen : close < open ? downPen : evenPen;
        if (color == PaletteProviderBase.DEFAULT_COLOR) {
            return pen;
        }
        // Example: a rising candle with a 2 px antialiased up pen and a palette red gets a new red
        // pen, 2 px and antialiased.
        return assetManager.createPen(new SolidPenStyle(color, pen.getAntialised(), pen.getThickness(), null));
    }
}
