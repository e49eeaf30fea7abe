/*
 * A path color that adds thickness, antialiasing and transparency queries.
 */
package com.ixvevio.drawing.common;

public interface IPen2D extends IPathColor {
	boolean getAntialised();
	float getThickness();
	boolean isTransparent();
}
