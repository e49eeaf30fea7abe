package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.drawing.common.IPathColor;

/**
 * Turns the colours of a palette provider into path colours for the series drawing manager.
 */
public interface IDynamicPathColorProvider extends IDisposable {
    /**
     * Returns the path colour for an ARGB colour of a palette provider. For
     * PaletteProviderBase.DEFAULT_COLOR it returns the series' own path colour.
     */
    IPathColor getPathColor(int color);
}
