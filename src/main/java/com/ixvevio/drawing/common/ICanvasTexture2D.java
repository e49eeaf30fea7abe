package com.ixvevio.drawing.common;

/**
 * A texture drawn into through IRenderContext2D.drawCanvasTexture.
 */
public interface ICanvasTexture2D extends ITexture2D {
}
