/*
 * Displays 2D drawing in a TextureView. A pluggable IRenderSurfaceRenderer draws through a
 * GuardedDrawable. MyGLRenderer wraps that guard, and TextureListener wraps MyGLRenderer and is
 * installed as the view's surface-texture listener. The guard forwards a draw only while a
 * renderer is set and licenseValid is true; a LicenseValidator sets that flag once, at the end of
 * construction. Attaching, detaching and size changes are reported to the current renderer, redraw
 * requests go to the listener, and hit testing is delegated to ViewUtil. Bitmap export draws
 * through the same guard.
 */
package com.ixvevio.drawing.opengl;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;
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

public class GLTextureView extends TextureView implements IRenderSurface {

  @NonNull
  private final IDrawable renderDrawable;

  @NonNull
  private final MyGLRenderer glRenderer;

  @NonNull
  private final TextureListener textureListener;

  /**
   * Current drawing client. While it is null, GuardedDrawable draws nothing and size changes are
   * not reported.
   */
  IRenderSurfaceRenderer renderer;
  /**
   * Starts false and is written only by LicenseValidator. While it is false, nothing is drawn even
   * if a renderer is set.
   */
  boolean licenseValid;

  public GLTextureView(Context context) {
    super(context);
    // These three objects must be built in this order because each one wraps the one before it:
    // the guard holds this view, the GL renderer draws through the guard, and the listener holds
    // the GL renderer.
    renderDrawable = new GuardedDrawable(this);
    glRenderer = new MyGLRenderer(renderDrawable);
    textureListener = new TextureListener(glRenderer);
    initialize();
  }

  public GLTextureView(Context context, AttributeSet attrs) {
    super(context, attrs);
    renderDrawable = new GuardedDrawable(this);
    glRenderer = new MyGLRenderer(renderDrawable);
    textureListener = new TextureListener(glRenderer);
    initialize();
  }

  public GLTextureView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    renderDrawable = new GuardedDrawable(this);
    glRenderer = new MyGLRenderer(renderDrawable);
    textureListener = new TextureListener(glRenderer);
    initialize();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public GLTextureView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    renderDrawable = new GuardedDrawable(this);
    glRenderer = new MyGLRenderer(renderDrawable);
    textureListener = new TextureListener(glRenderer);
    initialize();
  }

  private void initialize() {
    // Non-opaque, so pixels the renderer leaves transparent show what lies behind the view. This
    // matches supportsTransparency() returning true.
    setOpaque(false);
    setSurfaceTextureListener(this.textureListener);
    // Runs last, after every final field is assigned. If validation reports an invalid license,
    // licenseValid stays false.
    new LicenseValidator().validate(this);
  }

  @Override
  public void invalidateElement() {
    // Redraws are requested through the texture listener, not through View.invalidate().
    this.textureListener.invalidate();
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
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // Reads the field once into a local, so the null check and the call use the same instance even
    // if setRenderer runs in between.
    final IRenderSurfaceRenderer renderer = this.renderer;
    if (renderer != null) {
      renderer.onSurfaceSizeChanged(w, h, oldw, oldh);
    }
  }

  @Override
  public void setRenderer(@Nullable IRenderSurfaceRenderer renderer) {
    // Setting the same instance again does nothing, so that renderer gets no repeated detach and
    // attach callbacks.
    if (this.renderer == renderer) {
      return;
    }

    // The old renderer is detached before the field changes and the new one is attached
    // afterwards. Passing null only detaches.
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
    // Export uses the guarded drawable, so the renderer is called only when it is set and
    // licensed, and its exceptions are logged as they are during on-screen drawing.
    BitmapExporter.export(bitmap, this.renderDrawable);
  }

  @NonNull
  @Override
  public final View getView() {
    return this;
  }

  @Override
  public final boolean supportsTransparency() {
    return true;
  }

  /**
   * Holds the view rather than a renderer, so a setRenderer call takes effect on the next draw
   * without rebuilding MyGLRenderer.
   */
  static final class GuardedDrawable extends Object implements IDrawable {

    @NonNull
    private final GLTextureView view;

    GuardedDrawable(@NonNull GLTextureView view) {
      this.view = view;
    }

    @Override
    public final void onDraw(@Nullable IRenderContext2D renderContext, @Nullable IAssetManager2D assetManager) {
      final IDrawable renderer = this.view.renderer;
      if (renderer != null && this.view.licenseValid) {
        try {
          renderer.onDraw(renderContext, assetManager);
        } catch (Exception e) {
          IxveVioDebugLogger.instance().handleException(e);
        }
      }
    }
  }

  /**
   * Ignores any object that is not a GLTextureView. Otherwise it copies isLicenseValid() into that
   * view's licenseValid flag.
   */
  static final class LicenseValidator extends Credentials implements ILicenseProvider {

    @Override
    public void validate(Object licensedInstance) {
      if (licensedInstance instanceof GLTextureView) {
        ((GLTextureView) licensedInstance).licenseValid = this.isLicenseValid();
      }
    }
  }
}
