package com.ixvevio.drawing.opengl;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixvevio.drawing.canvas.AssetCache;
import com.ixvevio.drawing.canvas.CanvasRenderContext;
import com.ixvevio.drawing.common.IDrawable;

/**
 * Stand-in for an OpenGL renderer's frame export: the drawable draws through the canvas render
 * context and a fresh asset cache straight into the given bitmap.
 */
final class BitmapExporter {
    private BitmapExporter() {
    }

    static void export(Bitmap bitmap, IDrawable drawable) {
        final CanvasRenderContext renderContext = new CanvasRenderContext();
        final AssetCache assetCache = new AssetCache();
        renderContext.attachCanvas(new Canvas(bitmap));
        try {
            drawable.onDraw(renderContext, assetCache);
        } finally {
            renderContext.detachCanvas();
            assetCache.dispose();
        }
    }
}
