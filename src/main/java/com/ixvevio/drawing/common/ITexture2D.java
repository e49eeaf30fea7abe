/*
 * A disposable texture whose size is given in pixels.
 */
package com.ixvevio.drawing.common;

import com.ixvevio.core.framework.IDisposable;

public interface ITexture2D extends IDisposable {
	int getWidth();
	int getHeight();
}
