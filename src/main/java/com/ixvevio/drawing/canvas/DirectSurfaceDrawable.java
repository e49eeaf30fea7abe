/*
 * Draws a surface by passing the render context and asset manager straight to the surface's
 * renderer, with no wrapper or bounds.
 */
package com.ixvevio.drawing.canvas;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawable;
import com.ixvevio.drawing.common.IRenderContext2D;

class DirectSurfaceDrawable implements IDrawable {
    private final RenderSurface surface;

    DirectSurfaceDrawable(RenderSurface surface) {
        this.surface = surface;
    }

    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        surface.renderer.onDraw(renderContext, assetManager);
    }
}
