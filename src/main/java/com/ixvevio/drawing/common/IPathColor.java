package com.ixvevio.drawing.common;

/**
 * A pen or brush as the drawing manager sees it.
 */
public interface IPathColor {
	int getColorCode();
}
