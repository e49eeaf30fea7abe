/*
 * Exports a 10 by 10 frame from the two OpenGL surface classes, RenderSurfaceGL and GLTextureView,
 * with a renderer that fills red and then throws. Licensed surfaces are expected to keep the red
 * drawn before the exception. Unlicensed ones are expected to leave the centre pixel at 0.
 */
package com.ixvevio.drawing.opengl;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.IRenderSurface;
import com.ixvevio.drawing.common.IRenderSurfaceRenderer;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.testing.Licences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlSurfaceExportTest {

    /**
     * Fills the viewport red, then fails, as a broken renderer would.
     */
    static final class FailingFillRenderer implements IRenderSurfaceRenderer {
        @Override
        public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
            // The fill spans the whole viewport, so the centre pixel read back is red whenever
            // this draw reaches the bitmap.
            renderContext.fillRect(0, 0, renderContext.getViewportWidth(), renderContext.getViewportHeight(),
                    assetManager.createBrush(new SolidBrushStyle(Color.RED)));
            // exportToBitmap must not pass this exception on, since the test expects each export
            // to return normally.
            throw new IllegalStateException("renderer failed");
        }

        @Override
        public void onSurfaceAttached(IRenderSurface renderSurface) {
        }

        @Override
        public void onSurfaceDetached(IRenderSurface renderSurface) {
        }

        @Override
        public void onSurfaceSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        }
    }

    /**
     * Each call takes a new surface and a new renderer, and samples pixel (5, 5), which is inside
     * the filled area.
     */
    private static int exportCentre(IRenderSurface surface, boolean licensed) {
        surface.setRenderer(new FailingFillRenderer());
        if (licensed) {
            Licences.grant(surface);
        }
        final Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        surface.exportToBitmap(bitmap);
        return bitmap.getPixel(5, 5);
    }

    @Test
    public void glSurfacesExportTheRendererFrameOnlyWhenLicensed() {
        final Context context = RuntimeEnvironment.getApplication();

        assertEquals(Color.RED, exportCentre(new RenderSurfaceGL(context), true));
        assertEquals(Color.RED, exportCentre(new GLTextureView(context), true));
        // 0 is a transparent pixel: nothing at all was drawn.
        assertEquals(0, exportCentre(new RenderSurfaceGL(context), false));
        assertEquals(0, exportCentre(new GLTextureView(context), false));
    }
}
