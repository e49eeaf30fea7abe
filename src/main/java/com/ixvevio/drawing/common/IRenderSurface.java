package com.ixvevio.drawing.common;

import android.graphics.Bitmap;

import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IInvalidatableElement;

/**
 * A view that draws its content through an IRenderSurfaceRenderer.
 */
public interface IRenderSurface extends IHitTestable, IInvalidatableElement {
	/**
	 * Detaches the current renderer and attaches the new one; null only detaches.
	 */
	void setRenderer(IRenderSurfaceRenderer renderer);

	/**
	 * Draws the current frame into the bitmap.
	 */
	void exportToBitmap(Bitmap bitmap);

	boolean supportsTransparency();
}
