/*
 * Turns style descriptions into canvas drawing assets for the shared asset manager base. Pen and
 * brush styles are matched by runtime class to the matching canvas class. Any other style raises
 * UnsupportedOperationException. Fonts always become PaintFont objects. Every texture is a
 * BitmapTexture over an ARGB_8888 bitmap.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ixvevio.drawing.common.AssetManagerBase;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IFont;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IPixelTexture2D;
import com.ixvevio.drawing.common.LinearGradientBrushStyle;
import com.ixvevio.drawing.common.LinearGradientPenStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.RadialGradientBrushStyle;
import com.ixvevio.drawing.common.RadialGradientPenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;
import com.ixvevio.drawing.common.TextureBrushStyle;
import com.ixvevio.drawing.common.TextureMappingMode;
import com.ixvevio.drawing.common.TexturePenStyle;

/**
 * Asset manager of the canvas render context: builds the canvas pen, brush, font or texture that
 * matches the style's class.
 */
public final class AssetCache extends AssetManagerBase {

    @Override
    protected IPen2D createNewPenFrom(PenStyle penStyle, float opacity) {
        // Each pen receives the opacity along with its style.
        if (penStyle instanceof SolidPenStyle) {
            return new SolidPen((SolidPenStyle) penStyle, opacity);
        }
        if (penStyle instanceof LinearGradientPenStyle) {
            return new LinearGradientPen((LinearGradientPenStyle) penStyle, opacity);
        }
        if (penStyle instanceof RadialGradientPenStyle) {
            return new RadialGradientPen((RadialGradientPenStyle) penStyle, opacity);
        }
        if (penStyle instanceof TexturePenStyle) {
            return new TexturePen((TexturePenStyle) penStyle, opacity);
        }
        // A null style fails every instanceof test and then throws NullPointerException at
        // getClass.
        throw new UnsupportedOperationException("Unsupported pen style " + penStyle.getClass().getName());
    }

    @Override
    protected IBrush2D createNewBrushFrom(BrushStyle brushStyle, TextureMappingMode mode, float opacity) {
        // Brushes also receive the texture mapping mode, which pens do not take.
        if (brushStyle instanceof SolidBrushStyle) {
            return new SolidBrush((SolidBrushStyle) brushStyle, opacity, mode);
        }
        if (brushStyle instanceof LinearGradientBrushStyle) {
            return new LinearGradientBrush((LinearGradientBrushStyle) brushStyle, opacity, mode);
        }
        if (brushStyle instanceof RadialGradientBrushStyle) {
            return new RadialGradientBrush((RadialGradientBrushStyle) brushStyle, opacity, mode);
        }
        if (brushStyle instanceof TextureBrushStyle) {
            return new TextureBrush((TextureBrushStyle) brushStyle, opacity, mode);
        }
        throw new UnsupportedOperationException("Unsupported brush style " + brushStyle.getClass().getName());
    }

    @Override
    protected IFont createNewFontFrom(FontStyle fontStyle) {
        return new PaintFont(fontStyle);
    }

    @Override
    public ICanvasTexture2D createCanvasTexture(int width, int height) {
        // Canvas and pixel textures share one class that implements both interfaces, and its
        // bounds cover the whole new bitmap.
        return new BitmapTexture(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    @Override
    public IPixelTexture2D createTexture(int width, int height) {
        return new BitmapTexture(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    /**
     * The texture keeps its own copy of the bitmap, since callers may recycle theirs.
     */
    @Override
    public IPixelTexture2D createTexture(Bitmap bitmap, RectF textureRectExpressedInUnitCoords) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final RectF unit = textureRectExpressedInUnitCoords;
        // Unit coordinates are scaled and rounded to pixels; a 200x100 bitmap with the unit
        // rectangle (0.25, 0, 0.75, 1) gives bounds (50, 0, 150, 100), so the texture is 100
        // pixels wide.
        final Rect bounds = new Rect(Math.round(unit.left * width), Math.round(unit.top * height), Math.round(unit.right * width), Math.round(unit.bottom * height));

        // The copy is mutable and converted to ARGB_8888, and its size is taken from the bounds,
        // not from the full bitmap.
        return new BitmapTexture(bitmap.copy(Bitmap.Config.ARGB_8888, true), bounds);
    }
}
