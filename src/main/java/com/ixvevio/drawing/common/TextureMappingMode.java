package com.ixvevio.drawing.common;

/**
 * How a brush's gradient or texture is laid over what it fills.
 */
public enum TextureMappingMode {
	/**
	 * Once over the whole canvas, shared by every shape.
	 */
	PerScreen,
	/**
	 * Over the bounds of each shape.
	 */
	PerPrimitive
}
