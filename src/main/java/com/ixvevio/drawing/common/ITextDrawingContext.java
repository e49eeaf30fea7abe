/*
 * Chained text drawing; font and color come from beginTextDrawing, and end closes it.
 */
package com.ixvevio.drawing.common;

public interface ITextDrawingContext {
	ITextDrawingContext drawText(float x, float y, String text);
	void end();
}
