/*
 * Maps palette colours to bubble path colours by painting one square canvas texture for each
 * distinct non-default colour, the first time that colour is asked for, and reusing it afterwards.
 * The default palette colour returns the series' own bubble provider, which this class never
 * paints or disposes. The cached textures belong to this class and are disposed in dispose, so
 * providers returned earlier are backed by disposed textures after that call.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Paint;
import android.util.SparseArray;

import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.PaletteProviderBase;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IRenderContext2D;

/**
 * Gives bubble textures painted in the palette colours. Each colour is painted once and kept until
 * this provider is disposed.
 */
class DynamicBubbleColorProvider extends DisposableBase implements IDynamicPathColorProvider {
    private final TextureBubbleProvider textureBubbleProvider;
    private final IRenderContext2D renderContext;
    private final IAssetManager2D assetManager;
    private final int textureSize;

    /**
     * Keyed by the ARGB colour int; each entry wraps the texture that was painted for that colour.
     */
    private final SparseArray<TextureBubbleProvider> texturesByColor = new SparseArray<>();
    /**
     * One painter serves every colour, and its paints are recoloured just before each texture is
     * painted.
     */
    private final BubbleTexturePainter texturePainter = new BubbleTexturePainter();

    DynamicBubbleColorProvider(TextureBubbleProvider textureBubbleProvider, IRenderContext2D renderContext, IAssetManager2D assetManager, int textureSize) {
        this.textureBubbleProvider = textureBubbleProvider;
        this.renderContext = renderContext;
        this.assetManager = assetManager;
        this.textureSize = textureSize;

        // Both paints fill, so the stroke paint adds no outline of its own.
        texturePainter.fillPaint.setStyle(Paint.Style.FILL);
        texturePainter.strokePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public IPathColor getPathColor(int color) {
        // The default colour needs no texture of its own, so nothing is created or cached for it.
        if (color == PaletteProviderBase.DEFAULT_COLOR) {
            return textureBubbleProvider;
        }

        TextureBubbleProvider provider = texturesByColor.get(color);
        // A texture is created and painted only on the first request for a colour, so asking for
        // the same red twice creates one texture.
        if (provider == null) {
            final ICanvasTexture2D texture = assetManager.createCanvasTexture(textureSize, textureSize);
            texturePainter.fillPaint.setColor(color);
            texturePainter.strokePaint.setColor(color);
            renderContext.drawCanvasTexture(texture, texturePainter);

            provider = new TextureBubbleProvider(texture);
            texturesByColor.put(color, provider);
        }
        return provider;
    }

    @Override
    public void dispose() {
        // Only the cached textures are disposed; clearing afterwards drops the providers so a
        // later request paints a fresh texture.
        for (int i = 0, size = texturesByColor.size(); i < size; i++) {
            texturesByColor.valueAt(i).texture.dispose();
        }
        texturesByColor.clear();
    }
}
