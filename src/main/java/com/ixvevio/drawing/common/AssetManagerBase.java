/*
 * Caches pens, brushes and fonts so that repeated requests with the same style get the same
 * instance, and keeps disposable resources in a map by ResourceId. Each create call turns its
 * arguments into an int key and looks it up in a SparseArray. Only on a miss does it call the
 * subclass factory (createNewPenFrom, createNewBrushFrom, createNewFontFrom) and store the result.
 * Subclasses also supply the texture factories, and dispose hands every cache and the resource map
 * to tryDispose.
 */
package com.ixvevio.drawing.common;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.SparseArray;

import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.core.framework.IDisposable;

import java.util.HashMap;

public abstract class AssetManagerBase extends DisposableBase implements IAssetManager2D {

	/**
	 * Unit rectangle covering a whole bitmap; createTexture(Bitmap) passes it so the texture uses
	 * the full image.
	 */
	private static RectF unitRect = new RectF(0, 0, 1, 1);

	/**
	 * Caches keyed by fontStyle.hashCode, computeBrushKey and computePenKey; entries are only
	 * added here, never removed.
	 */
	private final SparseArray fonts = new SparseArray();
	private final SparseArray brushes = new SparseArray();
	private final SparseArray pens = new SparseArray();
	/**
	 * ResourceId to IDisposable; replacing or removing an entry hands the old value to tryDispose.
	 */
	private final HashMap resources = new HashMap();

	@Override
	public final IPen2D createPen(PenStyle penStyle) {
		return createPen(penStyle, 1);
	}

	@Override
	public final IPen2D createPen(PenStyle penStyle, float opacity) {
		// A later call with the same style and opacity finds this key and returns the instance
		// built on the first call.
		int key = computePenKey(penStyle, opacity);
		IPen2D pen = (IPen2D) pens.get(key);

		if (pen == null) {
			pen = createNewPenFrom(penStyle, opacity);
			pens.append(key, pen);
		}

		return pen;
	}

	private int computePenKey(PenStyle penStyle, float opacity) {
		int result = penStyle.hashCode();
		// Zero maps to 0 so that 0f and -0f share a key. Example: opacity 1f adds
		// Float.floatToIntBits(1f) = 0x3F800000 to 31 times the style hash.
		result = 31 * result + (opacity != 0 ? Float.floatToIntBits(opacity) : 0);

		return result;
	}

	@Override
	public final IBrush2D createBrush(BrushStyle brushStyle, TextureMappingMode mode) {
		return createBrush(brushStyle, mode, 1);
	}

	@Override
	public final IBrush2D createBrush(BrushStyle brushStyle) {
		return createBrush(brushStyle, TextureMappingMode.PerPrimitive, 1);
	}

	@Override
	public final IBrush2D createBrush(BrushStyle brushStyle, TextureMappingMode mode, float opacity) {
		int key = computeBrushKey(brushStyle, mode, opacity);
		IBrush2D brush = (IBrush2D) brushes.get(key);

		if (brush == null) {
			brush = createNewBrushFrom(brushStyle, mode, opacity);
			brushes.append(key, brush);
		}

		return brush;
	}

	private int computeBrushKey(BrushStyle brushStyle, TextureMappingMode mode, float opacity) {
		int result = brushStyle.hashCode();
		// Example: style hash s, mode hash m and opacity 0.5f give 31 * (31 * s + m) + 0x3F000000,
		// with int overflow wrapping silently.
		result = 31 * result + mode.hashCode();
		result = 31 * result + (opacity != 0 ? Float.floatToIntBits(opacity) : 0);

		return result;
	}

	protected abstract IPen2D createNewPenFrom(PenStyle penStyle, float opacity);

	protected abstract IBrush2D createNewBrushFrom(BrushStyle brushStyle, TextureMappingMode mode, float opacity);

	protected abstract IFont createNewFontFrom(FontStyle fontStyle);

	@Override
	public final IFont createFont(FontStyle fontStyle) {
		int hashCode = fontStyle.hashCode();
		IFont font = (IFont) fonts.get(hashCode);

		if (font == null) {
			// Fonts are keyed by the style's hash alone.
			font = createNewFontFrom(fontStyle);
			fonts.append(hashCode, font);
		}

		return font;
	}

	@Override
	public abstract ICanvasTexture2D createCanvasTexture(int width, int height);

	@Override
	public abstract IPixelTexture2D createTexture(int width, int height);

	@Override
	public final IPixelTexture2D createTexture(Bitmap bitmap) {
		return createTexture(bitmap, unitRect);
	}

	public abstract IPixelTexture2D createTexture(Bitmap bitmap, RectF textureRectExpressedInUnitCoords);

	@Override
	public final IDisposable getResource(ResourceId resourceId) {
		// Returns null when nothing is stored for resourceId.
		return (IDisposable) resources.get(resourceId);
	}

	public final boolean hasResource(ResourceId resourceId) {
		// True even when the stored value is null, which a null check on getResource cannot tell
		// apart.
		return resources.containsKey(resourceId);
	}

	@Override
	public final void storeResource(ResourceId resourceId, IDisposable disposable) {
		// put returns the value being replaced, which is then passed to tryDispose; on a first
		// store that value is null.
		tryDispose((IDisposable) resources.put(resourceId, disposable));
	}

	@Override
	public final void disposeResource(ResourceId resourceId) {
		// Removing before disposing means the map never holds the disposed entry.
		tryDispose((IDisposable) resources.remove(resourceId));
	}

	@Override
	public void dispose() {
		tryDispose(fonts);
		tryDispose(pens);
		tryDispose(brushes);
		tryDispose(resources);
	}
}
