/*
 * Displays 2D drawing in a GLSurfaceView set up for an OpenGL ES 2.0 context that renders on
 * demand. MyGLRenderer is installed as the GL renderer and draws through a GuardedDrawable, which
 * forwards to the current IRenderSurfaceRenderer only while licenseValid is true. Attaching to and
 * detaching from the window resume and pause the GL thread. When the surface is destroyed, a
 * release of MyGLRenderer is queued onto that thread. Renderer and size changes are reported to
 * the client renderer, invalidation requests one render, and hit testing goes to ViewUtil.
 */
package com.ixvevio.drawing.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.core.utility.ViewUtil;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawable;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.IRenderSurface;
import com.ixvevio.drawing.common.IRenderSurfaceRenderer;

public class RenderSurfaceGL extends GLSurfaceView implements IRenderSurface {

    @NonNull
    private final IDrawable guardedDrawable;

    @NonNull
    final MyGLRenderer glRenderer;

    /**
     * Client renderer reached through the guard. While it is null, draws and size notifications
     * are skipped.
     */
    IRenderSurfaceRenderer renderer;
    /**
     * False until LicenseValidator sets it in initialize(). While it is false, the guard
     * suppresses every draw.
     */
    boolean licenseValid;

    public RenderSurfaceGL(Context context) {
        super(context);
        this.guardedDrawable = new GuardedDrawable(this);
        this.glRenderer = new MyGLRenderer(this.guardedDrawable);
        initialize();
    }

    public RenderSurfaceGL(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.guardedDrawable = new GuardedDrawable(this);
        this.glRenderer = new MyGLRenderer(this.guardedDrawable);
        initialize();
    }

    private void initialize() {
        // The context version and the config chooser must be set before the GL renderer is
        // installed below.
        setEGLContextClientVersion(2);
        // Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no stencil
        // buffer.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(1);
        setRenderer(this.glRenderer);
        // Frames are drawn only when requestRender() is called, which invalidateElement() does.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // Runs last, once glRenderer and the guard exist.
        new LicenseValidator().validate(this);
    }

    @Override
    public void invalidateElement() {
        requestRender();
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y) {
        return ViewUtil.isPointWithinBounds(this, x, y);
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y, @NonNull IHitTestable element) {
        return ViewUtil.isPointWithinBounds(this, x, y, element);
    }

    @Override
    public final boolean getBoundsRelativeTo(@NonNull Rect bounds, @NonNull IHitTestable element) {
        return ViewUtil.getBoundsRelativeTo(this, element, bounds);
    }

    @Override
    public final boolean getBoundsRelativeTo(@NonNull RectF bounds, @NonNull IHitTestable element) {
        return ViewUtil.getBoundsRelativeTo(this, element, bounds);
    }

    @Override
    public final boolean translatePoint(@NonNull PointF point, @NonNull IHitTestable element) {
        return ViewUtil.translatePoint(this, point, element);
    }

    @Override
    public void setRenderer(@Nullable IRenderSurfaceRenderer renderer) {
        // Re-setting the same instance does nothing. Otherwise the old renderer is detached before
        // the swap and the new one is attached after it, and null only detaches.
        if (this.renderer == renderer) {
            return;
        }
        if (this.renderer != null) {
            this.renderer.onSurfaceDetached(this);
        }
        this.renderer = renderer;
        if (renderer != null) {
            renderer.onSurfaceAttached(this);
        }
    }

    @Override
    public void exportToBitmap(Bitmap bitmap) {
        // Export goes through the guard, so the client renderer is called only when it is set and
        // licensed.
        BitmapExporter.export(bitmap, this.guardedDrawable);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.renderer != null) {
            // Called after the superclass has handled the new size.
            this.renderer.onSurfaceSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the GL thread each time the view joins a window; this pairs with the pause in
        // onDetachedFromWindow.
        onResume();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pauses the GL thread before the superclass handles the detachment.
        onPause();
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The release is queued with queueEvent so it runs on the GL rendering thread rather than
        // the caller's thread. It is queued before the superclass tears the surface down.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                RenderSurfaceGL.this.glRenderer.release();
            }
        });
        super.surfaceDestroyed(holder);
    }

    @Override
    @NonNull
    public final View getView() {
        return this;
    }

    @Override
    public final boolean supportsTransparency() {
        // Reports no transparency, unlike GLTextureView.
        return false;
    }

    /**
     * Sets licenseValid only on a RenderSurfaceGL instance and ignores any other object, including
     * null.
     */
    static final class LicenseValidator extends Credentials implements ILicenseProvider {
        LicenseValidator() {
        }

        @Override
        public void validate(@Nullable Object licensedInstance) {
            if (licensedInstance instanceof RenderSurfaceGL) {
                ((RenderSurfaceGL) licensedInstance).licenseValid = isLicenseValid();
            }
        }
    }

    /**
     * Reads the view's renderer on every draw, so replacing the renderer needs no change to
     * glRenderer.
     */
    static final class GuardedDrawable extends Object implements IDrawable {
        @NonNull
        private final RenderSurfaceGL view;

        GuardedDrawable(@NonNull RenderSurfaceGL view) {
            this.view = view;
        }

        @Override
        public final void onDraw(@Nullable IRenderContext2D renderContext, @Nullable IAssetManager2D assetManager) {
            IRenderSurfaceRenderer renderer = this.view.renderer;
            if (renderer != null && this.view.licenseValid) {
                try {
                    renderer.onDraw(renderContext, assetManager);
                } catch (Exception e) {
                    IxveVioDebugLogger.instance().handleException(e);
                }
            }
        }
    }
}
