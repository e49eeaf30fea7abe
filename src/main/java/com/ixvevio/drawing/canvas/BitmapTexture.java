package com.ixvevio.drawing.canvas;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IPixelTexture2D;

/**
 * A texture held in a bitmap; bounds is the part of the bitmap that is drawn, and gives the size.
 */
final class BitmapTexture extends DisposableBase implements ICanvasTexture2D, IPixelTexture2D {
    final Bitmap bitmap;
    final Rect bounds;

    BitmapTexture(Bitmap bitmap) {
        this(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
    }

    BitmapTexture(Bitmap bitmap, Rect bounds) {
        this.bitmap = bitmap;
        this.bounds = bounds;
    }

    @Override
    public int getWidth() {
        return bounds.width();
    }

    @Override
    public int getHeight() {
        return bounds.height();
    }

    @Override
    public void dispose() {
        bitmap.recycle();
    }
}
