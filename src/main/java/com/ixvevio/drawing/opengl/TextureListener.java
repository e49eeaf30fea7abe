package com.ixvevio.drawing.opengl;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

/**
 * Stand-in for an OpenGL renderer's texture-view thread: it passes the surface texture's size and
 * life cycle on to the stand-in MyGLRenderer and draws a frame on invalidate().
 */
final class TextureListener implements TextureView.SurfaceTextureListener {
    private final MyGLRenderer renderer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable drawFrame;

    TextureListener(final MyGLRenderer renderer) {
        this.renderer = renderer;
        this.drawFrame = new Runnable() {
            @Override
            public void run() {
                renderer.onDrawFrame(null);
            }
        };
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
        invalidate();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        renderer.onSurfaceChanged(null, width, height);
        invalidate();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        renderer.release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Requests a frame, drawn later on the main thread; requests made before it is drawn give one
     * frame, and nothing is drawn while no surface texture is available.
     */
    void invalidate() {
        handler.removeCallbacks(drawFrame);
        handler.post(drawFrame);
    }
}
