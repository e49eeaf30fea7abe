/*
 * Draws a surface's renderer through a region wrapper that is given the surface's bounds, rebuilt
 * from the view's left, top, right and bottom on every draw.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Rect;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawable;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.RegionRenderContextWrapper;

class ClippedSurfaceDrawable implements IDrawable {
    private final RegionRenderContextWrapper wrapper = new RegionRenderContextWrapper();
    private final Rect bounds = new Rect();
    private final RenderSurface surface;

    ClippedSurfaceDrawable(RenderSurface surface) {
        this.surface = surface;
    }

    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        // The bounds are refreshed on each call because the view can move or resize between draws.
        // The same Rect and wrapper are reused.
        bounds.set(surface.getLeft(), surface.getTop(), surface.getRight(), surface.getBottom());

        // Begin and end bracket the renderer's drawing on the same wrapper instance.
        wrapper.onBeginDrawing(renderContext, bounds, false);
        surface.renderer.onDraw(wrapper, assetManager);
        wrapper.onEndDrawing();
    }
}
