package com.ixvevio.charting.visuals.renderableSeries.paletteProviders;

import com.ixvevio.core.framework.IAttachable;

/**
 * Colours single points of the series it is attached to. The series calls update once its render
 * pass data is valid, before drawing; the provider then fills its colours, one per point of the
 * render pass data, in the same order as the coordinates.
 */
public interface IPaletteProvider extends IAttachable {
    void update();
}
