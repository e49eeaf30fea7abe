package com.ixvevio.drawing.common;

/**
 * A texture filled through IRenderContext2D.setTexturePixels.
 */
public interface IPixelTexture2D extends ITexture2D {
}
