package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IPathColor;

/**
 * Turns the colours of a palette provider into path colours for candlesticks.
 */
public interface ICandlestickDynamicPathColorProvider {
    /**
     * Returns the path colour for an ARGB colour of a palette provider. For
     * PaletteProviderBase.DEFAULT_COLOR it returns the up, down or even colour of a candle with
     * the given open and close.
     */
    IPathColor getPathColor(int color, double open, double close);
}
