package com.ixvevio.drawing.common;

/**
 * Base of the pen, brush and font styles.
 */
public abstract class Style {
	/**
	 * False when drawing with this style leaves nothing on screen.
	 */
	public abstract boolean isVisible();
}
