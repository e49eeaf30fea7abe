/*
 * Gives column fills: the series brush when the palette gives the default colour, otherwise a new
 * solid brush in the palette colour.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.PaletteProviderBase;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.SolidBrushStyle;

/**
 * Gives solid brushes in the palette colours.
 */
class ColumnBrushProvider extends DisposableBase implements IDynamicPathColorProvider {
    private final IAssetManager2D assetManager;
    private final IBrush2D brush;

    ColumnBrushProvider(IAssetManager2D assetManager, IBrush2D brush) {
        this.assetManager = assetManager;
        this.brush = brush;
    }

    @Override
    public IPathColor getPathColor(int color) {
        if (color == PaletteProviderBase.DEFAULT_COLOR) {
            // No new brush is made for points that keep the default colour.
            return brush;
        }
        // Each call with a non-default colour creates a new brush.
        return assetManager.createBrush(new SolidBrushStyle(color));
    }

    @Override
    public void dispose() {
    }
}
