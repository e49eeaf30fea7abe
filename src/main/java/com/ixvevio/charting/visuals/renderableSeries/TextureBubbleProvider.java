package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Color;

import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.ITexture2D;

/**
 * A bubble texture as the drawing manager's path colour; every bubble is a scaled copy of it.
 */
class TextureBubbleProvider implements IPathColor {
    final ITexture2D texture;

    TextureBubbleProvider(ITexture2D texture) {
        this.texture = texture;
    }

    @Override
    public int getColorCode() {
        // The texture carries its own colours and is drawn untinted.
        return Color.WHITE;
    }
}
