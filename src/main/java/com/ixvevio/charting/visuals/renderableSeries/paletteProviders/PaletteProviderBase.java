/*
 * Abstract base for palette providers that holds one shared default color constant.
 */
package com.ixvevio.charting.visuals.renderableSeries.paletteProviders;

import com.ixvevio.drawing.utility.ColorUtil;

public abstract class PaletteProviderBase implements IPaletteProvider {
    public static final int DEFAULT_COLOR = ColorUtil.argb(0x00, 0xFF, 0xFF, 0xFF);
}
