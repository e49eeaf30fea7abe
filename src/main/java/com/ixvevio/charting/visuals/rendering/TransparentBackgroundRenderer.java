package com.ixvevio.charting.visuals.rendering;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IRenderContext2D;

/**
 * Used by render surfaces that are not transparent: the surface's background, which would not
 * show through them, is drawn into the frame first.
 */
public class TransparentBackgroundRenderer extends SurfaceBackgroundRenderer {
    private final IIxveVioSurface surface;
    private ICanvasTexture2D texture;

    private final Action1<Canvas> drawBackground = new Action1<Canvas>() {
        @Override
        public void execute(Canvas canvas) {
            final Drawable background = surface.getView().getBackground();
            if (background != null) {
                background.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                background.draw(canvas);
            }
        }
    };

    public TransparentBackgroundRenderer(IIxveVioSurface surface) {
        this.surface = surface;
    }

    @Override
    public void draw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        final int width = renderContext.getViewportWidth();
        final int height = renderContext.getViewportHeight();

        // The texture is kept between passes and made again only when the frame size changes.
        if (texture == null || texture.getWidth() != width || texture.getHeight() != height) {
            DisposableBase.tryDispose(texture);
            texture = assetManager.createCanvasTexture(width, height);
        }

        renderContext.drawCanvasTexture(texture, drawBackground);
        renderContext.drawTexture(texture, 0, 0, width, height);
    }

    @Override
    public void dispose() {
        DisposableBase.tryDispose(texture);
        texture = null;
    }
}
