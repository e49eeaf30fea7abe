/*
 * Contract for creating cached pens, brushes and fonts, creating textures, and storing disposable
 * resources by ResourceId; AssetManagerBase implements it.
 */
package com.ixvevio.drawing.common;

import android.graphics.Bitmap;

import com.ixvevio.core.framework.IDisposable;

public interface IAssetManager2D extends IDisposable {
	IPen2D createPen(PenStyle penStyle);
	IPen2D createPen(PenStyle penStyle, float opacity);
	IBrush2D createBrush(BrushStyle brushStyle, TextureMappingMode mode);
	IBrush2D createBrush(BrushStyle brushStyle);
	IBrush2D createBrush(BrushStyle brushStyle, TextureMappingMode mode, float opacity);
	IFont createFont(FontStyle fontStyle);
	ICanvasTexture2D createCanvasTexture(int width, int height);
	IPixelTexture2D createTexture(int width, int height);
	IPixelTexture2D createTexture(Bitmap data);
	IDisposable getResource(ResourceId resourceId);
	/**
	 * Storing under an existing id replaces the earlier resource, and AssetManagerBase disposes
	 * the replaced one.
	 */
	void storeResource(ResourceId resourceId, IDisposable resource);
	void disposeResource(ResourceId resourceId);
}
