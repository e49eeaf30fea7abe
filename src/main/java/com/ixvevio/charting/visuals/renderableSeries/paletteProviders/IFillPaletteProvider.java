package com.ixvevio.charting.visuals.renderableSeries.paletteProviders;

import com.ixvevio.core.model.IntegerValues;

/**
 * Provides one fill colour (ARGB) per point of the render pass data;
 * PaletteProviderBase.DEFAULT_COLOR keeps the series' own colour for that point.
 */
public interface IFillPaletteProvider extends IPaletteProvider {
    IntegerValues getFillColors();
}
