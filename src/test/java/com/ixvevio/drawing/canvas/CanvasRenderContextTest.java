/*
 * Draws into a 20 by 20 bitmap through CanvasRenderContext and reads pixels back to check three
 * rules. A canvas texture is cleared before each draw into it. Reversed target coordinates mirror
 * a texture. RegionRenderContextWrapper either shifts and clips drawing to a region or swaps x and
 * y.
 */
package com.ixvevio.drawing.canvas;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.RegionRenderContextWrapper;
import com.ixvevio.drawing.common.SolidBrushStyle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasRenderContextTest {
    private final AssetCache assets = new AssetCache();
    private final CanvasRenderContext context = new CanvasRenderContext();
    private Bitmap target;

    /**
     * Runs before every test, so each test draws on a fresh target bitmap.
     */
    @Before
    public void attach() {
        target = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        context.attachCanvas(new Canvas(target));
    }

    @Test
    public void canvasTextureIsClearedBeforeEachDrawing() {
        final ICanvasTexture2D texture = assets.createCanvasTexture(4, 4);
        context.drawCanvasTexture(texture, canvas -> canvas.drawColor(Color.RED));
        context.drawCanvasTexture(texture, canvas -> { });

        context.drawTexture(texture, 0, 0, 4, 4);

        // 0 is a transparent pixel, so the red from the first draw was wiped by the second, empty
        // one.
        assertEquals(0, target.getPixel(1, 1));
    }

    @Test
    public void reversedTextureCoordinatesMirrorTheImage() {
        final Bitmap image = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        image.setPixels(new int[]{Color.RED, Color.BLUE, Color.GREEN, Color.BLACK}, 0, 2, 0, 0, 2, 2);

        // Drawing from (20, 20) to (0, 0) flips both axes: each source pixel covers a 10 by 10
        // quarter, so black from source (1, 1) lands top left and red from (0, 0) lands bottom
        // right.
        context.drawTexture(assets.createTexture(image), 20, 20, 0, 0);

        assertEquals(Color.BLACK, target.getPixel(2, 2));
        assertEquals(Color.GREEN, target.getPixel(17, 2));
        assertEquals(Color.RED, target.getPixel(17, 17));
    }

    @Test
    public void regionWrapperMovesAndClipsToTheRegionOrTransposesTheViewport() {
        final IBrush2D red = assets.createBrush(new SolidBrushStyle(Color.RED));
        final RegionRenderContextWrapper wrapper = new RegionRenderContextWrapper();

        wrapper.onBeginDrawing(context, new Rect(5, 5, 10, 10), true);
        assertEquals(5, wrapper.getViewportWidth());
        wrapper.fillRect(-100, -100, 100, 100, red);
        wrapper.onEndDrawing();

        assertEquals(Color.RED, target.getPixel(7, 7));
        assertEquals(0, target.getPixel(12, 7));
        assertEquals(0, target.getPixel(3, 3));

        target.eraseColor(0);
        wrapper.onBeginDrawing(context, true);
        wrapper.fillRect(0, 0, 10, 2, red);
        wrapper.onEndDrawing();

        // Without a region, the fill that is 10 wide and 2 tall lands 2 wide and 10 tall, so (1,
        // 8) is red and (8, 1) is not.
        assertEquals(Color.RED, target.getPixel(1, 8));
        assertEquals(0, target.getPixel(8, 1));
    }
}
