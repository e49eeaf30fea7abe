package com.ixvevio.drawing.common;

/**
 * Draws a render surface's content and follows the surface it is set on.
 */
public interface IRenderSurfaceRenderer extends IDrawable {
	void onSurfaceAttached(IRenderSurface renderSurface);
	void onSurfaceDetached(IRenderSurface renderSurface);
	void onSurfaceSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight);
}
