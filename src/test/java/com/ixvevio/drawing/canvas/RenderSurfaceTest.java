/*
 * Renders one sample scene through a RenderSurface into a 100 by 100 bitmap. It checks pixel by
 * pixel that each pen and brush style class reaches the canvas context. A licensed surface must
 * show every primitive. An unlicensed one must never call the renderer and must leave the bitmap
 * fully transparent. SampleRenderer counts its onDraw calls, so the second test can tell a skipped
 * draw from an empty one.
 */
package com.ixvevio.drawing.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.IRenderSurface;
import com.ixvevio.drawing.common.IRenderSurfaceRenderer;
import com.ixvevio.drawing.common.LinearGradientBrushStyle;
import com.ixvevio.drawing.common.LinearGradientPenStyle;
import com.ixvevio.drawing.common.RadialGradientBrushStyle;
import com.ixvevio.drawing.common.RadialGradientPenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;
import com.ixvevio.drawing.common.TextureBrushStyle;
import com.ixvevio.drawing.common.TextureMappingMode;
import com.ixvevio.drawing.common.TexturePenStyle;
import com.ixvevio.testing.Licences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenderSurfaceTest {
    private static final int RED = Color.RED, GREEN = Color.GREEN, BLUE = Color.BLUE;

    /**
     * One primitive per pen and brush style class, laid out on a 100 x 100 surface.
     */
    static final class SampleRenderer implements IRenderSurfaceRenderer {
        /**
         * Counts onDraw calls; the unlicensed test expects this to stay 0.
         */
        int draws;

        @Override
        public void onDraw(IRenderContext2D rc, IAssetManager2D assets) {
            draws++;
            final int[] redToBlue = {RED, BLUE};
            rc.drawLine(0, 5, 30, 5, assets.createPen(new SolidPenStyle(RED, false, 3, null)));
            rc.fillRect(35, 0, 50, 15, assets.createBrush(new SolidBrushStyle(BLUE)));
            // With PerPrimitive mapping the gradient is expected to run across this rectangle
            // alone, reading red near x 56 and blue near x 93.
            rc.fillRect(55, 0, 95, 15, assets.createBrush(new LinearGradientBrushStyle(0, 0, 1, 0, redToBlue, null), TextureMappingMode.PerPrimitive));
            // three points in an array of exactly that size
            rc.drawLinesStrip(new float[]{0, 25, 30, 25, 30, 50}, 0, 6, assets.createPen(new SolidPenStyle(GREEN, false, 3, null)));
            // The radial gradient is expected to be red at (50, 37) and mostly blue 7 pixels to
            // the right of it.
            rc.drawEllipse(50, 37, 20, 20, assets.createBrush(new RadialGradientBrushStyle(0.5f, 0.5f, 0.5f, redToBlue, null)));
            rc.drawEllipse(80, 37, 20, 20, assets.createBrush(new TextureBrushStyle(pixel(BLUE))));
            rc.drawLine(0, 60, 30, 60, assets.createPen(new TexturePenStyle(new TextureBrushStyle(pixel(GREEN)), false, 3, null)));
            rc.drawRect(40, 55, 60, 75, assets.createPen(new LinearGradientPenStyle(new LinearGradientBrushStyle(0, 0, 1, 0, redToBlue, null), false, 3, null)));
            rc.drawEllipse(80, 65, 20, 20, assets.createPen(new RadialGradientPenStyle(new RadialGradientBrushStyle(0.5f, 0.5f, 0.5f, redToBlue, null), false, 3, null)));
            // The white passed here is the colour the test counts, not the black of the font
            // style.
            rc.drawText(assets.createFont(new FontStyle(20, Color.BLACK)), 0, 78, Color.WHITE, "WW");
        }

        /**
         * The attach, detach and resize callbacks stay empty; the tests only check what onDraw
         * produces.
         */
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
     * A 1 by 1 bitmap of one colour, used as the image for the texture brush and the texture pen.
     */
    static Bitmap pixel(int color) {
        final Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, color);
        return bitmap;
    }

    /**
     * Each call builds a new surface, so licence state never carries over between exports.
     */
    private static Bitmap export(boolean licensed, SampleRenderer renderer) {
        final RenderSurface surface = new RenderSurface(RuntimeEnvironment.getApplication());
        surface.setRenderer(renderer);
        if (licensed) {
            Licences.grant(surface);
        }
        final Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        surface.exportToBitmap(bitmap);
        return bitmap;
    }

    @Test
    public void licensedSurfaceDrawsEveryPrimitiveThroughTheCanvasContext() {
        final Bitmap b = export(true, new SampleRenderer());

        assertEquals(RED, b.getPixel(15, 5));
        assertEquals(BLUE, b.getPixel(42, 7));
        assertTrue(Color.red(b.getPixel(56, 7)) > 200 && Color.blue(b.getPixel(93, 7)) > 200);
        assertEquals(GREEN, b.getPixel(15, 25));
        // (30, 40) lies on the strip's second, vertical segment, which shows that all three points
        // are used.
        assertEquals(GREEN, b.getPixel(30, 40));
        assertTrue(Color.red(b.getPixel(50, 37)) > 200 && Color.blue(b.getPixel(57, 37)) > 150);
        assertEquals(BLUE, b.getPixel(80, 37));
        assertEquals(GREEN, b.getPixel(15, 60));
        // The gradient pens change colour along the stroke, so only full opacity is checked: (50,
        // 55) is on the rectangle's top edge and (80, 55) on the ellipse's outline.
        assertEquals(255, Color.alpha(b.getPixel(50, 55)));
        assertEquals(255, Color.alpha(b.getPixel(80, 55)));
        int text = 0;
        // Glyph shapes vary with the font, so the text is checked by counting white pixels in its
        // box rather than at fixed points.
        for (int x = 0; x < 40; x++) {
            for (int y = 78; y < 100; y++) {
                if (b.getPixel(x, y) == Color.WHITE) text++;
            }
        }
        assertTrue(text > 10);
    }

    @Test
    public void unlicensedSurfaceDrawsNothing() {
        final SampleRenderer renderer = new SampleRenderer();
        final Bitmap b = export(false, renderer);

        assertEquals(0, renderer.draws);
        final int[] pixels = new int[100 * 100];
        b.getPixels(pixels, 0, 100, 0, 0, 100, 100);
        for (int p : pixels) {
            assertEquals(0, p);
        }
    }
}
