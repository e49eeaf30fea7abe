package com.ixvevio.drawing.common;

/**
 * Marks how the series drawing manager draws a series; it carries no members of its own.
 */
public interface IDrawingContext {
}
