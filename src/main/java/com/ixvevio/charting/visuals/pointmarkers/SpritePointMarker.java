/*
 * Point marker that draws one prerendered bitmap per point. The drawer paints the shape once into
 * a bitmap of the marker's width and height. That bitmap becomes a texture, held in a SpriteCache
 * stored in the asset manager under this marker's resourceId. onDraw then stamps the texture at
 * every position. The cache is rebuilt when the size changes and keeps a separate texture for each
 * pen and brush pair.
 */
package com.ixvevio.charting.visuals.pointmarkers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ITexture2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.utility.AssetManagerUtil;

public class SpritePointMarker extends BasePointMarker {
    public interface ISpritePointMarkerDrawer {
        void onDraw(Canvas canvas, Paint strokePaint, Paint fillPaint);
    }


    private final ISpritePointMarkerDrawer drawer;
    /**
     * Per-instance key under which this marker's SpriteCache lives in the asset manager.
     */
    private final ResourceId resourceId = new ResourceId();

    public SpritePointMarker(ISpritePointMarkerDrawer drawer) {
        // A null drawer is rejected here instead of failing later, when the first texture is
        // built.
        Guard.notNull(drawer, "callback");
        this.drawer = drawer;
    }

    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, PenStyle penStyle, BrushStyle brushStyle, float pointSize, float[] positions, int offset, int count) {
        final int width = getWidth();
        final int height = getHeight();

        final ITexture2D texture = getOrCreateSprite(assetManager, resourceId, width, height).getTexture(assetManager, penStyle, brushStyle);
        renderContext.save();
        // Shifts every sprite left and up by half the marker size, for example (-5, -5) for a
        // 10x10 marker; save and restore keep the shift out of later drawing.
        renderContext.translate(-width / 2.f, -height / 2.f);
        renderContext.drawSprites(texture, positions, offset, count, pointSize);
        renderContext.restore();
    }

    @NonNull
    private SpriteCache getOrCreateSprite(@NonNull IAssetManager2D assetManager, @NonNull ResourceId resourceId, int width, int height) {
        final SpriteCache sprite = AssetManagerUtil.tryGetResource(assetManager, resourceId, SpriteCache.class);
        // A missing cache, or one built for another size, is disposed and replaced, so changing
        // width or height drops every texture drawn at the old size.
        if (sprite == null || sprite.width != width || sprite.height != height) {
            assetManager.disposeResource(resourceId);
            final SpriteCache newSprite = new SpriteCache(width, height, drawer);
            assetManager.storeResource(resourceId, newSprite);
            return newSprite;
        }
        return sprite;
    }

    // Holds one texture per pen/brush style combination for a fixed sprite size
    static class SpriteCache extends DisposableBase {
        /**
         * Both paints are reused for every texture this cache creates; each style's initPaint sets
         * them up again before each draw.
         */
        private final Paint strokePaint = new Paint();
        private final Paint fillPaint = new Paint();
        private final SparseArray textureCache = new SparseArray();

        final int width;
        private final int height;
        private final ISpritePointMarkerDrawer drawer;

        SpriteCache(int width, int height, ISpritePointMarkerDrawer drawer) {
            this.width = width;
            this.height = height;
            this.drawer = drawer;
        }

        @NonNull
        ITexture2D getTexture(IAssetManager2D assetManager, PenStyle penStyle, BrushStyle brushStyle) {
            final int key = combineStyleHash(penStyle, brushStyle);
            ITexture2D texture = (ITexture2D) textureCache.get(key);
            if (texture == null) {
                texture = createTexture(assetManager, penStyle, brushStyle);
                textureCache.put(key, texture);
            }
            return texture;
        }

        private static int combineStyleHash(PenStyle penStyle, BrushStyle brushStyle) {
            // Mixes the two hashes in the usual hashCode way; pen hash 2 and brush hash 5 give 67,
            // and large values wrap on int overflow.
            return penStyle.hashCode() * 31 + brushStyle.hashCode();
        }

        private ITexture2D createTexture(IAssetManager2D assetManager, PenStyle penStyle, BrushStyle brushStyle) {
            // Scratch bitmap of the sprite size; createBitmap throws if width or height is not
            // positive, so the marker needs a size before drawing.
            final Bitmap chunk = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            try {
                penStyle.initPaint(strokePaint);
                brushStyle.initPaint(fillPaint, 0, 0, width, height);
                final Canvas canvas = new Canvas(chunk);
                drawer.onDraw(canvas, strokePaint, fillPaint);
                return assetManager.createTexture(chunk);
            } finally {
                // Recycled whether drawing and texture creation succeed or throw, so each call
                // frees its scratch bitmap.
                chunk.recycle();
            }
        }

        @Override
        public void dispose() {
            DisposableBase.tryDispose(textureCache);
        }
    }
}
