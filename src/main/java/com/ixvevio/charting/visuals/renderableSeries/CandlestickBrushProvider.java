/*
 * Picks the fill of one candle from the palette colour and the candle's open and close values.
 * With the default palette colour, one of the three stored brushes is chosen by direction; any
 * other colour gets a new solid brush.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.PaletteProviderBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.SolidBrushStyle;

/**
 * Gives the up, down or even brush of a candle, or a solid brush in the palette colour.
 */
class CandlestickBrushProvider implements ICandlestickDynamicPathColorProvider {
    private final IAssetManager2D assetManager;
    private final IBrush2D upBrush;
    private final IBrush2D downBrush;
    private final IBrush2D evenBrush;

    CandlestickBrushProvider(IAssetManager2D assetManager, IBrush2D upBrush, IBrush2D downBrush, IBrush2D evenBrush) {
        this.assetManager = assetManager;
        this.upBrush = upBrush;
        this.downBrush = downBrush;
        this.evenBrush = evenBrush;
    }

    @Override
    public IPathColor getPathColor(int color, double open, double close) {
        if (color == PaletteProviderBase.DEFAULT_COLOR) {
            // Example: open 10 and close 12 gives upBrush, open 12 and close 10 gives downBrush,
            // and equal values give evenBrush.
            return close > open ? upBrush : close < open ? downBrush : evenBrush;
        }
        // Direction is ignored here, and each call creates a new brush.
        return assetManager.createBrush(new SolidBrushStyle(color));
    }
}
