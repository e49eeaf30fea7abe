/*
 * Checks the reuse rules of AssetCache. Equal styles at the same opacity share one pen. A stored
 * texture is returned at its stored size but not at another, and its bitmap is recycled once it is
 * dropped or replaced. A texture built from a bitmap keeps its pixels after the source is
 * recycled.
 */
package com.ixvevio.drawing.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IPixelTexture2D;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.common.SolidPenStyle;
import com.ixvevio.drawing.utility.AssetManagerUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssetCacheTest {
    /**
     * JUnit makes a new test instance for each method, so each test starts with an empty cache.
     */
    private final AssetCache assets = new AssetCache();

    @Test
    public void equalStylesShareOnePenPerOpacity() {
        final SolidPenStyle style = new SolidPenStyle(Color.RED, true, 2, new float[]{4, 2});

        // The dash arrays are distinct objects with equal contents, so sharing goes by value, not
        // by identity.
        assertSame(assets.createPen(style), assets.createPen(new SolidPenStyle(Color.RED, true, 2, new float[]{4, 2})));
        assertNotSame(assets.createPen(style), assets.createPen(style, 0.5f));
        assertNotSame(assets.createPen(style), assets.createPen(new SolidPenStyle(Color.RED, true, 3, new float[]{4, 2})));
    }

    @Test
    public void storedTexturesAreReusedOnlyAtTheirSizeAndDisposedWhenReplaced() {
        final ResourceId id = new ResourceId();
        final ICanvasTexture2D first = assets.createCanvasTexture(4, 4);
        assets.storeResource(id, first);

        assertSame(first, AssetManagerUtil.tryGetTextureWithSize(assets, id, 4, 4, ICanvasTexture2D.class));
        // Asking at 5 by 4 returns null and also recycles and removes the stored texture, so this
        // call must come after the 4 by 4 one.
        assertNull(AssetManagerUtil.tryGetTextureWithSize(assets, id, 5, 4, ICanvasTexture2D.class));
        assertTrue(((BitmapTexture) first).bitmap.isRecycled());
        assertNull(assets.getResource(id));

        final ICanvasTexture2D second = assets.createCanvasTexture(4, 4);
        assets.storeResource(id, second);
        // Replacing the resource under the same id recycles the texture it held.
        assets.storeResource(id, assets.createCanvasTexture(4, 4));
        assertTrue(((BitmapTexture) second).bitmap.isRecycled());
    }

    @Test
    public void textureFromBitmapOutlivesTheRecycledSource() {
        final Bitmap source = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);

        final IPixelTexture2D texture = assets.createTexture(source);
        source.recycle();

        assertEquals(3, texture.getWidth());
        // (2, 1) is the last pixel of the 3 by 2 source.
        assertEquals(Color.BLUE, ((BitmapTexture) texture).bitmap.getPixel(2, 1));
    }
}
