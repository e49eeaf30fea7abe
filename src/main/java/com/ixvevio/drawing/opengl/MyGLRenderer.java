package com.ixvevio.drawing.opengl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLSurfaceView;

import com.ixvevio.drawing.canvas.AssetCache;
import com.ixvevio.drawing.canvas.CanvasRenderContext;
import com.ixvevio.drawing.common.IDrawable;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for an OpenGL renderer: it makes no GL calls. Each frame hands the drawable the canvas
 * render context and asset cache over a bitmap of the surface's size, so the drawing code runs;
 * the bitmap is not shown on screen.
 */
final class MyGLRenderer implements GLSurfaceView.Renderer {
    private final IDrawable drawable;
    private final CanvasRenderContext renderContext = new CanvasRenderContext();
    private final AssetCache assetCache = new AssetCache();
    private Bitmap frame;

    MyGLRenderer(IDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        release();
        if (width > 0 && height > 0) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        final Bitmap frame = this.frame;
        if (frame == null) {
            return;
        }

        frame.eraseColor(Color.TRANSPARENT);
        renderContext.attachCanvas(new Canvas(frame));
        try {
            drawable.onDraw(renderContext, assetCache);
        } finally {
            renderContext.detachCanvas();
        }
    }

    /**
     * Drops the frame bitmap and the cached assets; a later size change starts again.
     */
    void release() {
        assetCache.dispose();
        if (frame != null) {
            frame.recycle();
            frame = null;
        }
    }
}
