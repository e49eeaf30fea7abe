/*
 * A fill built from a brush style; it adds nothing to IPathColor.
 */
package com.ixvevio.drawing.common;

public interface IBrush2D extends IPathColor {
}
