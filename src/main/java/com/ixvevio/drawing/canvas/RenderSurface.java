/*
 * Android view that hosts a pluggable renderer. Every constructor runs the license check, and
 * onDraw draws only when a renderer is set and the check passed. Drawing attaches the framework
 * canvas to a reused render context and passes it, with the asset cache, to a drawable chosen once
 * per view. The canvas is detached afterwards. The renderer is told when it is attached or
 * detached and when the view's size changes. Hit testing and point translation are delegated to
 * ViewUtil.
 */
package com.ixvevio.drawing.canvas;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.core.utility.ViewUtil;
import com.ixvevio.drawing.common.IDrawable;
import com.ixvevio.drawing.common.IRenderSurface;
import com.ixvevio.drawing.common.IRenderSurfaceRenderer;

public class RenderSurface extends View implements IRenderSurface {
    /**
     * Set by LicenseValidator from each constructor. While it is false, onDraw draws nothing.
     */
    boolean licensed;
    /**
     * Read directly by the surface drawables. It is changed through setRenderer so the attach and
     * detach callbacks fire. Null means onDraw draws nothing.
     */
    IRenderSurfaceRenderer renderer;

    private final CanvasRenderContext renderContext = new CanvasRenderContext();
    private final AssetCache assets = new AssetCache();
    /**
     * This field initializer runs after the View constructor, so isInEditMode already answers
     * correctly. Edit mode draws through the bounds-aware wrapper; otherwise the renderer gets the
     * context directly.
     */
    private final IDrawable drawable = isInEditMode() ? new ClippedSurfaceDrawable(this) : new DirectSurfaceDrawable(this);

    public RenderSurface(Context context) {
        super(context);
        checkLicense();
    }

    public RenderSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkLicense();
    }

    public RenderSurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        checkLicense();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RenderSurface(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        checkLicense();
    }

    private void checkLicense() {
        new LicenseValidator().validate(this);
    }

    @Override
    public void invalidateElement() {
        // postInvalidate schedules a redraw on the UI thread and may be called from other threads.
        postInvalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (renderer != null && licensed) {
            try {
                renderContext.attachCanvas(canvas);
                drawable.onDraw(renderContext, assets);
            } catch (Exception e) {
                IxveVioDebugLogger.instance().handleException(e);
            } finally {
                // Runs even after an exception, so the render context never holds a canvas
                // outside onDraw.
                renderContext.detachCanvas();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The render context and cached assets are released before the view detaches. A later draw
        // works with whatever they rebuild.
        renderContext.dispose();
        assets.dispose();
        super.onDetachedFromWindow();
    }

    @Override
    public void setRenderer(IRenderSurfaceRenderer renderer) {
        // Setting the same renderer again returns early, so it gets no repeated detach and attach
        // callbacks.
        if (this.renderer == renderer)
            return;

        IRenderSurfaceRenderer current = this.renderer;

        if (current != null) {
            // The old renderer is told before the field changes. The new one is told only after it
            // is stored in this.renderer.
            current.onSurfaceDetached(this);
        }

        this.renderer = renderer;

        if (renderer != null)
            renderer.onSurfaceAttached(this);
    }

    @Override
    public void exportToBitmap(Bitmap bitmap) {
        // View.draw runs the full draw pass into the bitmap's canvas, including onDraw, so the
        // license and renderer checks still apply.
        draw(new Canvas(bitmap));
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y) {
        return ViewUtil.isPointWithinBounds(this, x, y);
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y, IHitTestable relativeTo) {
        return ViewUtil.isPointWithinBounds(this, x, y, relativeTo);
    }

    @Override
    public final boolean getBoundsRelativeTo(Rect bounds, IHitTestable relativeTo) {
        return ViewUtil.getBoundsRelativeTo(this, relativeTo, bounds);
    }

    @Override
    public final boolean getBoundsRelativeTo(RectF bounds, IHitTestable relativeTo) {
        return ViewUtil.getBoundsRelativeTo(this, relativeTo, bounds);
    }

    @Override
    public final boolean supportsTransparency() {
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The renderer is read once into a local, then given the new and old sizes.
        IRenderSurfaceRenderer renderer = this.renderer;

        if (renderer != null) {
            renderer.onSurfaceSizeChanged(w, h, oldw, oldh);
        }
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final boolean translatePoint(PointF point, IHitTestable relativeTo) {
        return ViewUtil.translatePoint(this, point, relativeTo);
    }
}
